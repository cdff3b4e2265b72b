/*
 * Routes a Favorite action to the view model: toggleFavorite, resolved inside with(model), runs on
 * the changeable state with the action's videoId and target flag, and its result is returned.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class CalendarFavoriteHandler(
    private val model: CalendarViewModel
) {
    suspend operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.Favorite
    ): ChangedState<CalendarState> {
        return with(model) { state.toggleFavorite(action.videoId, action.targetFavorited) }
    }
}
