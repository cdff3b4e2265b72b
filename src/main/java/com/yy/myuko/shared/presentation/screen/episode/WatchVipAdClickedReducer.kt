/*
 * Starts the watch-ad-for-VIP reward flow in the view model's background scope. The reducer
 * returns unchanged state at once instead of waiting for the ad and reward to finish.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import kotlinx.coroutines.launch

internal class WatchVipAdClickedReducer(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        action: EpisodeAction.WatchVipAdClicked,
    ): ChangedState<EpisodeState> {
        viewModel.backgroundScope.launch { viewModel.watchAdGetVipReward() }
        return state.noChange()
    }
}
