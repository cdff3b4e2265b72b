/*
 * Serializable result of submitting a review, pairing the review item with a brief review summary.
 */
package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so decoding still succeeds when either key is absent.
 */
@Serializable
data class ReviewSubmitApiData(
    val review: ReviewApiItem = ReviewApiItem(),
    val summary: ReviewSummaryBriefApiData = ReviewSummaryBriefApiData(),
)
