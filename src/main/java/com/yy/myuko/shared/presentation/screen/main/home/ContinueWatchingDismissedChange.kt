/*
 * Handles the continue-watching dismiss action by setting the home state's continue-watching item
 * to null, leaving every other field unchanged through copy.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal object ContinueWatchingDismissedChange {
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
        action: HomeAction.DismissContinueWatching,
    ): ChangedState<HomeState> = state.mutate { withContinueWatchingDismissed() }

    fun HomeState.withContinueWatchingDismissed(): HomeState =
        copy(continueWatchingItem = null)
}
