package com.yy.myuko.shared.data.favorite.model

import kotlinx.serialization.Serializable

/**
 * 批量取消收藏请求体。
 */
@Serializable
internal data class FavoriteBatchDeleteRequest(
    val ids: List<String>,
)
