package com.yy.myuko.shared.domain.engagement.model

/**
 * 详情页的互动状态：当前用户是否点赞 / 收藏，以及公开计数（[hasPublicCounts] 为 false 时计数不可用）。
 */
data class VideoEngagement(
    val videoId: String,
    val isLiked: Boolean,
    val likeCount: Long,
    val isFavorited: Boolean,
    val favoriteCount: Long,
    val hasPublicCounts: Boolean,
)
