/*
 * Adapts one of three static methods on PlaybackStateMachine$18$7$22$2$1 to the Kotlin Function1
 * interface, so a caller can pass the current PlaybackState.Playing to invoke and get that
 * method's result. The constructor fixes both the captured quality-selection outcome and the
 * classId that picks the method, and neither can change afterwards.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionOutcome;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;

import kotlin.jvm.functions.Function1;

public final class PlaybackOutcomeLambda implements Function1 {
    // Selects which state-machine lambda body this instance forwards to.
    public final int classId;
    public final PlaybackQualitySelectionOutcome outcome;

    public PlaybackOutcomeLambda(PlaybackQualitySelectionOutcome playbackQualitySelectionOutcome, int i) {
        this.classId = i;
        this.outcome = playbackQualitySelectionOutcome;
    }

    @Override
    public final Object invoke(Object obj) {
        return switch (this.classId) {
            case 0 -> PlaybackStateMachine$18$7$22$2$1.applyOutcome(this.outcome, (PlaybackState.Playing) obj);
            case 1 -> PlaybackStateMachine$18$7$22$2$1.updateOutcome(this.outcome, (PlaybackState.Playing) obj);
            // Any classId other than 0 or 1 lands here, so an out-of-range id never throws; an
            // argument that is not Playing fails its cast with ClassCastException.
            default -> PlaybackStateMachine$18$7$22$2$1.reduceOutcome(this.outcome, (PlaybackState.Playing) obj);
        };
    }
}
