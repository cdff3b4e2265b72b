/*
 * Holds a SkipPlaybackConsumption and serves as a Kotlin Function1 over SkipPlaybackState, calling
 * one of three static methods on SkipStateMachine$1$2$4 with the captured consumption and the cast
 * state. classId, fixed in the constructor, decides which method runs: 0 and 1 are matched
 * explicitly and every other value takes the last method.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.skip;

import kotlin.jvm.functions.Function1;

public final class SkipConsumptionLambda implements Function1 {
    // Selects which state-machine lambda body this instance forwards to.
    public final int classId;
    public final SkipPlaybackConsumption consumption;

    public SkipConsumptionLambda(SkipPlaybackConsumption skipPlaybackConsumption, int i) {
        this.classId = i;
        this.consumption = skipPlaybackConsumption;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        SkipPlaybackConsumption skipPlaybackConsumption = this.consumption;
        switch (i) {
            case 0:
                return SkipStateMachine$1$2$4.applyConsumption(skipPlaybackConsumption, (SkipPlaybackState) obj);
            case 1:
                return SkipStateMachine$1$2$4.updateConsumption(skipPlaybackConsumption, (SkipPlaybackState) obj);
            // Any id other than 0 or 1, including negatives, reaches reduceConsumption.
            default:
                return SkipStateMachine$1$2$4.reduceConsumption(skipPlaybackConsumption, (SkipPlaybackState) obj);
        }
    }
}
