/*
 * Turns NavigateBack into a one-shot effect posted through the view model and leaves the calendar
 * state exactly as it was.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class NavigateBackReducer(
    private val model: CalendarViewModel,
) {
    operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.NavigateBack,
    ): ChangedState<CalendarState> {
        model.poseEffect(CalendarEffect.NavigateBack)
        return state.noChange()
    }
}
