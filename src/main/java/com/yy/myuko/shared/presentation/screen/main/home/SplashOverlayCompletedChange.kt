/*
 * Applies the splash overlay completed action by setting the splash-overlay-completed flag on the
 * home state, with all other fields kept through copy.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal object SplashOverlayCompletedChange {
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
        action: HomeAction.SplashOverlayCompleted,
    ): ChangedState<HomeState> = state.mutate { withSplashOverlayCompleted() }

    fun HomeState.withSplashOverlayCompleted(): HomeState =
        copy(splashOverlayCompleted = true)
}
