/*
 * User intents sent from the calendar screen. Each is a data object or a data class carrying the
 * day index, channel id or video id it targets, and favorite and subscribe also carry the
 * requested boolean.
 */
package com.yy.myuko.shared.presentation.screen.calendar

sealed interface CalendarAction {
    data class SelectDay(val index: Int) : CalendarAction
    data object Refresh : CalendarAction
    data class SelectChannel(val channelId: String) : CalendarAction
    data class LoadMore(val index: Int) : CalendarAction
    data class LoadDay(val index: Int) : CalendarAction
    data class NavigateToEpisodePlay(val videoId: String) : CalendarAction
    data class Favorite(val videoId: String, val targetFavorited: Boolean) : CalendarAction
    data class Subscribe(val videoId: String, val subscribe: Boolean) : CalendarAction
    data object NavigateToMain : CalendarAction
    data object NavigateBack : CalendarAction
}
