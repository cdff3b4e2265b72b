package com.yy.myuko.shared.data.banner.model

import kotlinx.serialization.Serializable

/**
 * Banner API信息
 */
@Serializable
data class BannerApiInfo(
    val id: String,
    val title: String,
    val categoryId: String,
    val imageUrl: String,
    val linkType: Int,
    val linkId: String,
    val linkUrl: String,  // 链接地址
    val position: String,  // 位置
    val sortOrder: Int,
    val status: Int,  // 状态
    val startTime: Long,  // 开始时间
    val endTime: Long,  // 结束时间
    val createdAt: Long,
    val updatedAt: Long,
    val appId: String? = null
)
