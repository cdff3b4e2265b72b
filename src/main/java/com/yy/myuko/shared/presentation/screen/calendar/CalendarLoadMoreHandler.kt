/*
 * Reducer for LoadMore that reads the snapshot, rejects the action when any day is already loading
 * more or the target day refuses, and otherwise marks the target day as loading more. The update
 * itself lives in the companion, which takes and returns a plain CalendarState.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class CalendarLoadMoreHandler {
    suspend operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.LoadMore
    ): ChangedState<CalendarState> {
        val dayState = state.snapshot.dayStateAt(action.index)

        // Pull-to-refresh only counts for the day being shown; for example, with dayIndex 2, a
        // LoadMore for index 3 passes false even while refreshing.
        val isPullToRefresh = state.snapshot.isPullToRefresh && action.index == state.snapshot.dayIndex
        val isLoadingMoreInAnyDay = state.snapshot.dayStates.values.any { it.isLoadingMore }
        // Only one load-more may run at a time across all days.
        if (isLoadingMoreInAnyDay) {
            return state.noChange()
        }
        if (!dayState.canLoadMore(isPullToRefresh)) {
            return state.noChange()
        }

        return state.mutate { applyLoadMore(action, this) }
    }

    companion object {
        fun applyLoadMore(action: CalendarAction.LoadMore, state: CalendarState): CalendarState {
            val targetIndex = action.index
            // A day with no entry yet starts from a default CalendarDayState, then gets
            // isLoadingMore set to true.
            val current = state.dayStates[targetIndex] ?: CalendarDayState()
            val updated = current.copy(isLoadingMore = true)
            return state.copy(
                dayStates = state.dayStates + (targetIndex to updated)
            )
        }
    }
}
