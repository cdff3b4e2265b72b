package com.yy.myuko.shared.domain.review.model

import kotlin.math.roundToInt

/**
 * 评分摘要
 */
data class ReviewSummary(
    val score: Double? = null,
    val ratingCount: Int = 0,
    val distribution: Map<ReviewRating, Float> = emptyMap()
) {
    /** 星数 = round(score / 2)，限制在 0..评分档数 */
    val starCount: Int
        get() = ((score ?: 0.0) / 2.0).roundToInt().coerceIn(0, ReviewRating.entries.size)
}
