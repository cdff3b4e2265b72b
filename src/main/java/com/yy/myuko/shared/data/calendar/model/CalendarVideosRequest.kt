package com.yy.myuko.shared.data.calendar.model

import kotlinx.serialization.Serializable

/**
 * 日历查询请求体：播出日期（yyyy-MM-dd）与分页。
 */
@Serializable
data class CalendarVideosRequest(
    val playDate: String,
    val pageIndex: Int,
    val pageSize: Int,
)
