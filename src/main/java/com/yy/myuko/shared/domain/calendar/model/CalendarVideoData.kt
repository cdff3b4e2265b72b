package com.yy.myuko.shared.domain.calendar.model

/**
 * 同一更新时间的一组影片。
 */
data class CalendarVideoData(
    val updateTime: String,
    val videoCalendarData: List<CalendarVideo>,
)
