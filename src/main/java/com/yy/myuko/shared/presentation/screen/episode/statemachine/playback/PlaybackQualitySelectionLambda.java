/*
 * Binds a quality-selection request and outcome into a Kotlin Function1 over
 * PlaybackState.Playing, routing invoke to one of two static methods on different holder classes.
 * Here classId is not passed in: it follows from which constructor is used, and the two
 * constructors differ only in parameter order. Both target methods receive the outcome first and
 * the request second, whichever constructor built the instance.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionOutcome;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionRequest;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;

import kotlin.jvm.functions.Function1;

public final class PlaybackQualitySelectionLambda implements Function1 {
    // Selects which state-machine lambda body this instance forwards to.
    public final int classId;
    public final PlaybackQualitySelectionOutcome outcome;
    public final PlaybackQualitySelectionRequest request;

    /**
     * The request-first overload sets classId 0, so invoke calls
     * PlaybackStateMachine$18$7$20.applySelection.
     */
    public PlaybackQualitySelectionLambda(PlaybackQualitySelectionRequest playbackQualitySelectionRequest, PlaybackQualitySelectionOutcome playbackQualitySelectionOutcome) {
        this.classId = 0;
        this.request = playbackQualitySelectionRequest;
        this.outcome = playbackQualitySelectionOutcome;
    }

    /**
     * The outcome-first overload sets classId 1, which takes the default branch to
     * applySelectionRequest, so swapping argument order at a call site changes the target method.
     */
    public PlaybackQualitySelectionLambda(PlaybackQualitySelectionOutcome playbackQualitySelectionOutcome, PlaybackQualitySelectionRequest playbackQualitySelectionRequest) {
        this.classId = 1;
        this.outcome = playbackQualitySelectionOutcome;
        this.request = playbackQualitySelectionRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        PlaybackState.Playing playing = (PlaybackState.Playing) obj;
        return switch (this.classId) {
            case 0 -> PlaybackStateMachine$18$7$20.applySelection(this.outcome, this.request, playing);
            default -> PlaybackStateMachine$18$7$22$2$1.applySelectionRequest(this.outcome, this.request, playing);
        };
    }
}
