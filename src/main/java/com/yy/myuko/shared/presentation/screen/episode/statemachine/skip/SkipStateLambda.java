/*
 * Captures only classId and, as a Kotlin Function1, maps a SkipPlaybackState through
 * SkipStateMachine$1$2$2$1.updateState for id 0 or SkipStateMachine$1$2$3.reduceState for every
 * other id.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.skip;

import kotlin.jvm.functions.Function1;

public final class SkipStateLambda implements Function1 {
    // Selects which state-machine lambda body this instance forwards to.
    public final int classId;

    public SkipStateLambda(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        // The cast comes before the switch, so an argument that is not a SkipPlaybackState throws
        // whatever id is set.
        SkipPlaybackState skipPlaybackState = (SkipPlaybackState) obj;
        switch (i) {
            case 0:
                return SkipStateMachine$1$2$2$1.updateState(skipPlaybackState);
            default:
                return SkipStateMachine$1$2$3.reduceState(skipPlaybackState);
        }
    }
}
