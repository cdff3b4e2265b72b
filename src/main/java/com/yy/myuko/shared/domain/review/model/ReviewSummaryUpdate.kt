/*
 * Bundles a nullable score with rating and review counts.
 */
package com.yy.myuko.shared.domain.review.model

data class ReviewSummaryUpdate(
    val score: Double?,
    val ratingCount: Int,
    val reviewCount: Int
)
