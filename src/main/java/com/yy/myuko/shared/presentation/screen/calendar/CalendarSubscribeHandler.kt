/*
 * Routes a Subscribe action to the view model: toggleSubscription, resolved inside with(model),
 * runs on the changeable state with the action's videoId and subscribe flag, and its result is
 * returned.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class CalendarSubscribeHandler(
    private val model: CalendarViewModel
) {
    suspend operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.Subscribe
    ): ChangedState<CalendarState> {
        return with(model) { state.toggleSubscription(action.videoId, action.subscribe) }
    }
}
