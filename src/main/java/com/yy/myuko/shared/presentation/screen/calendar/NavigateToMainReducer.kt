/*
 * Turns NavigateToMain into a one-shot effect posted through the view model. The reducer itself
 * always returns noChange.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class NavigateToMainReducer(
    private val model: CalendarViewModel,
) {
    operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.NavigateToMain,
    ): ChangedState<CalendarState> {
        model.poseEffect(CalendarEffect.NavigateToMain)
        return state.noChange()
    }
}
