package com.yy.myuko.shared.data.favorite.model

import kotlinx.serialization.Serializable

/**
 * 收藏状态检查接口 - 响应数据
 *
 * statusMap: key = targetId，value = 是否已收藏（true/false）
 */
@Serializable
data class FavoriteStatusApiData(
    val success: Boolean = true,
    val message: String = "",
    val statusMap: Map<String, Boolean> = emptyMap()
)
