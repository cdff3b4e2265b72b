package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.Serializable

/**
 * 影片評價摘要輕量 DTO。
 */
@Serializable
data class ReviewSummaryBriefApiData(
    val hasRating: Boolean = false,
    val combinedScore: Double = 0.0,
    val ratingCount: Long = 0L,
    val reviewCount: Long = 0L,
)
