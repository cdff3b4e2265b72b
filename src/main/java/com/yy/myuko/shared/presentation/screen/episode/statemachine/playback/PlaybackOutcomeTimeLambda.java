/*
 * Wraps a quality-selection outcome and a long time value as a Kotlin Function1 over
 * PlaybackState.Playing, forwarding each invoke to one of three time-aware static methods on
 * PlaybackStateMachine$18$7$22$2$1. classId, set once in the constructor, picks the method, and
 * the outcome and time are passed on unchanged alongside the cast state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionOutcome;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;

import kotlin.jvm.functions.Function1;

public final class PlaybackOutcomeTimeLambda implements Function1 {
    // Selects which state-machine lambda body this instance forwards to.
    public final int classId;
    public final PlaybackQualitySelectionOutcome outcome;
    public final long time;

    public PlaybackOutcomeTimeLambda(PlaybackQualitySelectionOutcome playbackQualitySelectionOutcome, long j, int i) {
        this.classId = i;
        this.outcome = playbackQualitySelectionOutcome;
        this.time = j;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast comes before the switch, so an argument that is not Playing throws
        // ClassCastException whatever the classId is.
        PlaybackState.Playing playing = (PlaybackState.Playing) obj;
        return switch (this.classId) {
            case 0 -> PlaybackStateMachine$18$7$22$2$1.applyOutcomeAt(this.outcome, this.time, playing);
            case 1 -> PlaybackStateMachine$18$7$22$2$1.updateOutcomeAt(this.outcome, this.time, playing);
            // Ids other than 0 and 1, including negatives, end up in reduceOutcomeAt.
            default -> PlaybackStateMachine$18$7$22$2$1.reduceOutcomeAt(this.outcome, this.time, playing);
        };
    }
}
