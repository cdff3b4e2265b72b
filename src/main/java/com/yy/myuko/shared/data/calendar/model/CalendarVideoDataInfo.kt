package com.yy.myuko.shared.data.calendar.model

import kotlinx.serialization.Serializable

/**
 * 日历接口按日期分组后的视频入参实体。
 */
@Serializable
data class CalendarVideoDataInfo(
    /**
     * 服务端返回的播放日期。
     */
    private val playDate: String = "",
    /**
     * 当天视频更新时间。
     */
    val updateTime: String = "",
    /**
     * 当天排期内的视频列表。
     */
    val videoCalendarData: List<CalendarVideoInfo> = emptyList()
)
