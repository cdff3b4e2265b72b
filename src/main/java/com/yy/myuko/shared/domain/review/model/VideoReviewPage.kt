package com.yy.myuko.shared.domain.review.model

/**
 * 分页评语
 */
data class VideoReviewPage(
    val reviews: List<VideoReview>,
    val myReview: VideoReview?,
    val pageIndex: Int,
    val hasMore: Boolean,
    val total: Int
)
