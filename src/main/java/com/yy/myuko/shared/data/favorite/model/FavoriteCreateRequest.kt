package com.yy.myuko.shared.data.favorite.model

import kotlinx.serialization.Serializable

/** 新增收藏请求体；服务端对已收藏的目标返回原记录 ID。 */
@Serializable
internal data class FavoriteCreateRequest(
    val targetId: String,
    val targetType: Int,
)

/** 取消单条收藏请求体，[id] 为收藏记录 ID。 */
@Serializable
internal data class FavoriteDeleteRequest(
    val id: String,
)
