/*
 * Cancels the view model's pause-ad job when the user resumes playback, so a pending pause ad does
 * not run. A null job is skipped, and state is left unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class PlaybackResumedByUserReducer(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        action: EpisodeAction.PlaybackResumedByUser,
    ): ChangedState<EpisodeState> {
        viewModel.pauseAdJob?.cancel()
        return state.noChange()
    }
}
