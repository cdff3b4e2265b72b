package com.yy.myuko.shared.data.favorite.model

import kotlinx.serialization.Serializable

/** 新增收藏接口的 `data` 字段结构（网络边界 DTO，仅 data 层可见）。 */
@Serializable
internal data class FavoriteCreateApiData(
    val success: Boolean = true,
    val message: String = "",
    val id: String = "",
)
