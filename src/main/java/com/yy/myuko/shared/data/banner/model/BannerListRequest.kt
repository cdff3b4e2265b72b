package com.yy.myuko.shared.data.banner.model

import kotlinx.serialization.Serializable

/**
 * Banner列表请求参数
 */
@Serializable
data class BannerListRequest(
    val categoryId: String
)
