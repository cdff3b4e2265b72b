/*
 * Completes the home interstitial step by suspending on the ad overlay for the home interstitial
 * slot before switching the phase to Finished.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSlot.HomeInterstitial

internal class InterstitialFinishedChange(private val model: HomeViewModel) {
    // Shows the home interstitial and only then marks the phase finished.
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
    ): ChangedState<HomeState> {
        // If this request throws, the exception propagates and the phase is never set to Finished.
        model.adOverlay.request(AdRequest(HomeInterstitial))
        return state.override { withInterstitialFinished() }
    }

    fun HomeState.withInterstitialFinished(): HomeState =
        copy(homeInterstitialPhase = HomeInterstitialPhase.Finished)
}
