/*
 * Applies a sub-channel switch only after the initial configuration has loaded and when the id
 * actually differs; otherwise the state is unchanged. The switch clears selected filter indices,
 * restarts at page 1 and sets isFilterConfigLoading. While that flag is set, BillingChangeReducer
 * drops billing changes.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 子频道变更 Reducer（FlowReduxStateMachine onAction<AllFilmAction.ChangeSubChannel> 对齐）
 */
internal class SubChannelChangeReducer {
    suspend operator fun invoke(
        state: ChangeableState<AllFilmState>,
        action: AllFilmAction.ChangeSubChannel,
    ): ChangedState<AllFilmState> {
        // Choosing the current sub-channel again is a no-op, so it does not reset the filters.
        if (state.snapshot.isInitialConfigurationLoaded && action.subChannelId != state.snapshot.subChannelId) {
            return state.mutate {
                applySubChannelChange(action, this)
            }
        }
        return state.noChange()
    }

    companion object {
        // 切换子频道后清空已选筛选项，重新加载筛选配置并从第一页加载
        fun applySubChannelChange(action: AllFilmAction.ChangeSubChannel, state: AllFilmState): AllFilmState =
            state.copy(
                isLoading = true,
                selectedIndices = emptyMap(),
                pageIndex = 1,
                isLoadingMore = false,
                subChannelId = action.subChannelId,
                isFilterConfigLoading = true,
            )
    }
}
