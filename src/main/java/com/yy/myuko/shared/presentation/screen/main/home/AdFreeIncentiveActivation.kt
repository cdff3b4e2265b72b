/*
 * Flags the ad-free incentive as requested and starts its overlay in the background, returning at
 * once instead of waiting for the overlay to finish.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveScene
import kotlinx.coroutines.launch

internal class AdFreeIncentiveActivation(private val model: HomeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
    ): ChangedState<HomeState> {
        // The overlay runs in the background scope and reports back through an action.
        model.adFreeIncentiveJob = model.backgroundScope.launch {
            model.adFreeIncentiveOverlay.request(AdFreeIncentiveScene.Home)
            // Cleared before the completion action is dispatched, so the handling of that action
            // finds no job recorded.
            model.adFreeIncentiveJob = null
            model.dispatchAction(HomeAction.AdFreeIncentiveCompleted)
        }
        return state.override { withAdFreeIncentiveActive() }
    }

    fun HomeState.withAdFreeIncentiveActive(): HomeState =
        copy(adFreeIncentiveRequested = true)
}
