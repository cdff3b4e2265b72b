/*
 * Forwards the snapshot's pending quality request to the machine's qualitySelectionRequests flow.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.State
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

/**
 * Emits the pending quality selection request of the current [PlaybackState.Playing] snapshot, if any.
 */
internal class QualitySelectionRequestEmitter(private val machine: PlaybackStateMachine) {
    suspend operator fun invoke(state: State<PlaybackState.Playing>) {
        // Nothing is emitted when no request is set, and the request is not cleared here.
        state.snapshot.qualitySelectionRequest?.let { request: PlaybackQualitySelectionRequest ->
            machine.qualitySelectionRequests.emit(request)
        }
    }
}
