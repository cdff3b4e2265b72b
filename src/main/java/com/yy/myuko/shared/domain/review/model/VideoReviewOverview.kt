package com.yy.myuko.shared.domain.review.model

/**
 * 评语概览
 */
data class VideoReviewOverview(
    val summary: ReviewSummary,
    val reviewCount: Int,
    val myReview: VideoReview?
)
