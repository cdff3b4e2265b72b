/*
 * Moves the home interstitial phase to Requesting with no other side effect; the ad itself is
 * requested later, by the Finished change.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal object InterstitialRequestingChange {
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
    ): ChangedState<HomeState> = state.override { withInterstitialRequesting() }

    fun HomeState.withInterstitialRequesting(): HomeState =
        copy(homeInterstitialPhase = HomeInterstitialPhase.Requesting)
}
