/*
 * Turns the chosen videoId into a NavigateToEpisodePlay effect posted through the view model, so
 * navigation happens outside state and the reducer never changes it.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class NavigateToEpisodePlayReducer(
    private val model: CalendarViewModel,
) {
    operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.NavigateToEpisodePlay,
    ): ChangedState<CalendarState> {
        model.poseEffect(CalendarEffect.NavigateToEpisodePlay(action.videoId))
        return state.noChange()
    }
}
