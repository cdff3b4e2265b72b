/*
 * Applies a finished next-page result to the day that is currently loading more. It finds that
 * day's key by scanning dayStates and hands the work to the view model's reduceNextPage extension.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.calendar.error.CalendarVideosError
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult

internal class CalendarNextPageReducer(
    private val model: CalendarViewModel,
) {
    /**
     * If no entry has isLoadingMore set, for example after login empties dayStates, the result is
     * dropped via noChange. If several entries are loading, only the first in map iteration order
     * receives it.
     */
    suspend operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: Either<CalendarVideosError, CalendarVideoDataResult>,
    ): ChangedState<CalendarState> =
        state.snapshot.dayStates.entries
            .firstOrNull { it.value.isLoadingMore }
            ?.let { (index) ->
                with(model) {
                    state.reduceNextPage(
                        index,
                        action,
                    )
                }
            } ?: state.noChange()
}
