package com.yy.myuko.shared.presentation.screen.calendar

import androidx.compose.runtime.Immutable

/**
 * 日历的栏目页签；id 为 "all" 的是“全部”。
 */
@Immutable
data class CalendarChannelUiModel(
    val id: String,
    val name: String,
)
