package com.yy.myuko.shared.domain.engagement.model

/** 视频的点赞数与收藏数。 */
data class EngagementCount(
    val videoId: String,
    val likeCount: Long,
    val favoriteCount: Long,
)
