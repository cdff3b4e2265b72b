/*
 * Stores one captured object and acts as a Kotlin Function1 whose captured type and argument type
 * both change with classId. For ids 0 and 1 the capture is a SkipConfiguration applied to a
 * SkipPlaybackState argument; for any other id the capture is a SkipPlaybackState applied to an
 * EpisodeState.Active argument.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.skip;

import com.yy.myuko.shared.domain.playback.model.SkipConfiguration;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;

import kotlin.jvm.functions.Function1;

public final class SkipLambda implements Function1 {
    // Selects which state-machine lambda body this instance forwards to.
    public final int classId;
    /**
     * Typed as Object so one class can carry either a SkipConfiguration or a SkipPlaybackState;
     * the constructor does not check it against classId.
     */
    public final Object captured;

    public SkipLambda(Object obj, int i) {
        this.classId = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        Object obj2 = this.captured;
        switch (i) {
            case 0:
                return SkipStateMachine$1$2$2$1.applyConfiguration((SkipConfiguration) obj2, (SkipPlaybackState) obj);
            case 1:
                return SkipStateMachine$1$2$3.mergeConfiguration((SkipConfiguration) obj2, (SkipPlaybackState) obj);
            default:
                return SkipStateMachineKt$startSkipStateMachineForActive$3.applySkipState((SkipPlaybackState) obj2, (EpisodeState.Active) obj);
        }
    }
}
