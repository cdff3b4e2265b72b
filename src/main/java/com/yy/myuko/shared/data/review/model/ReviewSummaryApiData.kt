/*
 * Carries a video's review summary for kotlinx.serialization: scores, counts, a rating
 * distribution and an optional review item.
 */
package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so fields missing from the input decode to empty, zero, false or
 * null rather than failing.
 */
@Serializable
data class ReviewSummaryApiData(
    val videoId: String = "",
    val hasRating: Boolean = false,
    val combinedScore: Double = 0.0,
    val srcScore: Double = 0.0,
    val userScore: Double = 0.0,
    val ratingCount: Long = 0L,
    val ratingUnavailable: Boolean = false,
    val reviewCount: Long = 0L,
    val distribution: List<ReviewDistributionApiItem> = emptyList(),
    val myReview: ReviewApiItem? = null
)
