/*
 * Records a requested quality change on the Playing state without performing it. Both quality
 * error fields are cleared in the same copy, so errors from an earlier attempt never sit beside a
 * new request.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

/**
 * Stores the requested quality selection on the current [PlaybackState.Playing] state.
 *
 * The request is published afterwards by [QualitySelectionRequestEmitter].
 */
class QualitySelectionReducer {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Playing>,
        action: PlaybackAction.SelectQuality,
    ): ChangedState<PlaybackState> =
        state.mutate { calling ->
            applyQualitySelection(action, calling)
        }

    companion object {
        /**
         * All other fields are kept, and an existing request is replaced by the new one.
         */
        fun applyQualitySelection(
            action: PlaybackAction.SelectQuality,
            playing: PlaybackState.Playing,
        ): PlaybackState.Playing =
            playing.copy(
                qualitySwitchError = null,
                qualitySelectionRequest = action.request,
                qualitySelectionError = null,
            )

    }
}
