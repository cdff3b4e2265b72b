/*
 * One page of calendar videos, with optional channels and paging counters.
 */
package com.yy.myuko.shared.domain.calendar.model

/**
 * 日历视频结果
 */
data class CalendarVideoDataResult(
    val videos: List<CalendarVideoData>,
    val channels: List<CalendarChannel>?,
    val pageIndex: Int,
    val totalPages: Int
) {
    /**
     * For example, page 2 of 3 gives true and page 3 of 3 gives false.
     */
    val hasMore: Boolean
        get() = pageIndex < totalPages
}
