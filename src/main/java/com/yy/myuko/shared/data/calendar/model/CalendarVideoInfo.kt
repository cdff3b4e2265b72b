package com.yy.myuko.shared.data.calendar.model

import kotlinx.serialization.Serializable

/**
 * 日历接口中的一部影片；isVip、isFavorite、isSubscribed 以 1 表示真。typeItemList 为空时由
 * 逗号分隔的 typeItemName 给出类型。
 */
@Serializable
data class CalendarVideoInfo(
    val videoId: String = "",
    val videoName: String = "",
    val coverUrl: String = "",
    val episodeNum: String = "",
    val updateDesc: String = "",
    val channelId: String = "",
    val categoryId: String = "",
    val categoryName: String = "",
    val typeItemList: List<TypeItem> = emptyList(),
    val typeItemName: String = "",
    val quality: String = "",
    val isVip: Int = 0,
    val isFavorite: Int = 0,
    val isSubscribed: Int = 0,
    val subTitle: String = "",
    val description: String = "",
    val year: Int = 0,
    val area: String = "",
)
