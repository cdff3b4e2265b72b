package com.yy.myuko.shared.data.calendar.model

import com.yy.myuko.business.base.data.PageInfoApi
import kotlinx.serialization.Serializable

/**
 * 日历接口的 data：当天的栏目（可缺省）、按更新时间分组的影片与分页信息。
 */
@Serializable
data class CalendarVideoResponseData(
    val channels: List<CalendarChannelInfo>? = null,
    val data: List<CalendarVideoDataInfo> = emptyList(),
    val pageinfo: PageInfoApi? = null,
)
