/*
 * Reducer for Refresh that sets isPullToRefresh on the state, unless the current day is appending
 * a page, in which case the state is left unchanged.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class CalendarRefreshHandler {
    suspend operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.Refresh
    ): ChangedState<CalendarState> {
        val currentDay = state.snapshot.currentDayState()
        val isAppending = currentDay.isLoadingMore

        // A refresh does not start on top of an append for the same day.
        if (isAppending) {
            return state.noChange()
        }
        return state.mutate { applyRefreshing(this) }
    }

    companion object {
        fun applyRefreshing(state: CalendarState): CalendarState =
            state.copy(isPullToRefresh = true)
    }
}
