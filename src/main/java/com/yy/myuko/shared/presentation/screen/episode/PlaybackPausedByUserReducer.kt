/*
 * Asks the view model to launch a pause ad when the user pauses. State is never changed here.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class PlaybackPausedByUserReducer(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        action: EpisodeAction.PlaybackPausedByUser,
    ): ChangedState<EpisodeState> {
        val active = state.snapshot

        // Both conditions are required: a pause while not Playing, or while the screen is
        // inactive, shows no ad.
        if (active.playback is PlaybackState.Playing && active.isScreenActive) {
            viewModel.launchPauseAd()
        }
        return state.noChange()
    }
}
