/*
 * Turns a filter change into film-list state: the change is ignored while filter config loads,
 * otherwise it records the choice and restarts from page one with loading on.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

class ChangeFilterReducer {
    suspend operator fun invoke(
        state: ChangeableState<AllFilmState>,
        filter: AllFilmAction.ChangeFilter
    ): ChangedState<AllFilmState> {
        val current = state.snapshot
        // 过滤配置加载中，不接受用户交互
        if (current.isFilterConfigLoading) return state.noChange()

        return state.mutate {
            copy(
                isLoading = true,
                selectedIndices = selectedIndices + (filter.dimensionId to filter.optionIndex),
                currentPage = 1,
                hasMore = false
            )
        }
    }
}
