package com.yy.myuko.shared.data.home.model

import kotlinx.serialization.Serializable

/**
 * video/modules 请求体。
 */
@Serializable
data class VideoModulesRequest(
    val categoryId: String,
    val pageIndex: Int = 1,
    val pageSize: Int = 20,
)
