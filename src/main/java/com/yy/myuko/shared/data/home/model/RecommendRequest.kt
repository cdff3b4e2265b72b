package com.yy.myuko.shared.data.home.model

import kotlinx.serialization.Serializable

/**
 * home/recommend 请求体；[videoId] 非空时按该视频取相关推荐。
 */
@Serializable
data class RecommendRequest(
    val categoryId: String,
    val tags: List<String> = emptyList(),
    val pageIndex: Int = 1,
    val pageSize: Int = 40,
    val videoId: String = "",
)
