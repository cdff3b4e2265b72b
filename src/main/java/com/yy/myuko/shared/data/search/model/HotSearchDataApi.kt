package com.yy.myuko.shared.data.search.model

import kotlinx.serialization.Serializable

/**
 * 热搜榜：标题与按名次给出的条目。
 */
@Serializable
data class HotSearchDataApi(
    val title: String = "",
    val items: List<HotSearchItemApi> = emptyList(),
)

/**
 * 热搜条目：名次、热度、趋势代码（up/down/new/flat）与对应影片（可缺省）。
 */
@Serializable
data class HotSearchItemApi(
    val rank: Int = 0,
    val heatValue: Long = 0L,
    val trendType: String = "",
    val video: HotSearchVideoApi? = null,
)
