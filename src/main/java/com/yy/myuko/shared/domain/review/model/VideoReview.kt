package com.yy.myuko.shared.domain.review.model

import com.yy.myuko.shared.domain.user.model.UserTitle

/**
 * 视频短评。
 */
data class VideoReview(
    val id: String,
    val videoId: String,
    val authorId: String,
    val authorName: String,
    val avatarUrl: String,
    val badgeText: String?,
    val rating: ReviewRating,
    val content: String,
    val createdAtMillis: Long,
    val likeCount: Long,
    val isLiked: Boolean,
    val isOwn: Boolean,
    val titles: List<UserTitle> = emptyList()
)
