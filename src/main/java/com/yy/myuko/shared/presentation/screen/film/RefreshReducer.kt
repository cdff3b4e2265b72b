/*
 * Turns a refresh action into a reload from page 1, with isLoading and isPullToRefresh set and any
 * load-more cleared. The action's contents are not read.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 刷新 Reducer（FlowReduxStateMachine onAction<AllFilmAction.Refresh> 对齐）
 */
internal class RefreshReducer {
    suspend operator fun invoke(
        state: ChangeableState<AllFilmState>,
        action: AllFilmAction.Refresh,
    ): ChangedState<AllFilmState> =
        state.mutate {
            applyRefresh(this)
        }

    companion object {
        /**
         * When the primary channels are in Error, their load state is also reset to Loading. In
         * any other load state it is kept as is.
         */
        fun applyRefresh(state: AllFilmState): AllFilmState =
            if (state.primaryChannelsLoadState is PrimaryChannelsLoadState.Error) {
                state.copy(
                    primaryChannelsLoadState = PrimaryChannelsLoadState.Loading,
                    isLoading = true,
                    pageIndex = 1,
                    isPullToRefresh = true,
                    isLoadingMore = false,
                )
            } else {
                state.copy(
                    isLoading = true,
                    pageIndex = 1,
                    isPullToRefresh = true,
                    isLoadingMore = false,
                )
            }
    }
}
