package com.yy.myuko.shared.data.calendar.model

import kotlinx.serialization.Serializable

/**
 * 日历接口返回的栏目入参实体。
 */
@Serializable
data class CalendarChannelInfo(
    /**
     * 栏目 id。
     */
    val channelId: String = "",
    /**
     * 栏目名称。
     */
    val name: String = "",
    /**
     * 栏目下视频数量。
     */
    val count: Int = 0
)
