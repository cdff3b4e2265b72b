/*
 * Turns a pending quality request into an outcome and stores it on the Playing state for the
 * outcome handler to act on. The machine resolves the outcome, which may suspend, and the result
 * is written only if the same request is still pending. The write clears the request and sets the
 * outcome in one step, so at most one stage is populated afterwards.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionOutcome
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

internal class PlaybackQualitySelectionHandler(
    private val machine: PlaybackStateMachine
) {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Playing>,
        request: PlaybackQualitySelectionRequest
    ): ChangedState<PlaybackState> {
        // Resolution reads the snapshot taken before suspension, so state may change while it
        // runs.
        val outcome = machine.resolveQualitySelectionOutcome(state.snapshot, request)
        return state.mutate {
            withQualitySelectionOutcome(
                outcome = outcome,
                request = request
            )
        }
    }

    private fun PlaybackState.Playing.withQualitySelectionOutcome(
        outcome: PlaybackQualitySelectionOutcome,
        request: PlaybackQualitySelectionRequest
    ): PlaybackState.Playing {
        // Identity check: a newer request may have replaced this one while resolving.
        return if (qualitySelectionRequest !== request) {
            // A stale result is dropped, leaving the newer request pending.
            this
        } else {
            // Both fields change together, moving the selection from the request stage to the
            // outcome stage.
            copy(
                qualitySelectionRequest = null,
                qualitySelectionOutcome = outcome
            )
        }
    }
}
