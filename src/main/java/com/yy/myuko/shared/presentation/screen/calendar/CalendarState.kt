package com.yy.myuko.shared.presentation.screen.calendar

import kotlinx.datetime.LocalDate

/**
 * The defaults describe an empty, signed-out calendar with no selected channel.
 */
data class CalendarState(
    val dayIndex: Int = 0,
    val days: List<LocalDate> = emptyList(),
    val isPullToRefresh: Boolean = false,
    val dayStates: Map<Int, CalendarDayState> = emptyMap(),
    val selectedChannelId: String? = null,
    val isLoggedIn: Boolean = false
)
