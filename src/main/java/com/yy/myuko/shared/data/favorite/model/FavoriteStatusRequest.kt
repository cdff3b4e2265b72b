package com.yy.myuko.shared.data.favorite.model

import kotlinx.serialization.Serializable

/**
 * 收藏状态检查接口 - 请求体
 *
 * @property targetIds 要查询的目标ID列表
 * @property targetType 目标类型
 */
@Serializable
data class FavoriteStatusRequest(
    val targetIds: List<String>,
    val targetType: Int
)
