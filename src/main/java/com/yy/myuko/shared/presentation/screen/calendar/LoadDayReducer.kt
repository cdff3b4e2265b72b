/*
 * Starts fetching a day's videos for a LoadDay action by calling the view model's fetchDay
 * extension.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class LoadDayReducer(
    private val model: CalendarViewModel,
) {
    suspend operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.LoadDay,
    ): ChangedState<CalendarState> =
        if (state.snapshot.dayStateAt(action.index).isLoadingMore) {
            // A day that is already loading more is skipped, so repeated LoadDay actions do not
            // start overlapping fetches.
            state.noChange()
        } else {
            with(model) { state.fetchDay(action.index) }
        }
}
