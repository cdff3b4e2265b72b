/*
 * One-shot outputs of the calendar screen's logic: navigation targets and a message to show the
 * user.
 */
package com.yy.myuko.shared.presentation.screen.calendar

sealed interface CalendarEffect {
    data object NavigateToMain : CalendarEffect
    data object NavigateBack : CalendarEffect
    data class NavigateToEpisodePlay(val videoId: String) : CalendarEffect
    data class ShowMessage(val message: String) : CalendarEffect
}
