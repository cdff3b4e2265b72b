package com.yy.myuko.shared.domain.calendar.model

/**
 * 日历中的栏目及其当天的影片数。
 */
data class CalendarChannel(
    val id: String,
    val name: String,
    val count: Int,
)
