/*
 * Records that the notice presentation has finished by setting its completion flag on the home
 * state when the completion action arrives; nothing here resets it.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal object NoticePresentationCompletedChange {
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
        action: HomeAction.NoticePresentationCompleted,
    ): ChangedState<HomeState> = state.mutate { withNoticePresentationCompleted() }

    fun HomeState.withNoticePresentationCompleted(): HomeState =
        copy(isNoticePresentationCompleted = true)
}
