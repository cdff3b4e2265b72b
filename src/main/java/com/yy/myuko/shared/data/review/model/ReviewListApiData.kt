/*
 * Serializable review page of page info, a nullable myReview and items; each field defaults when
 * absent.
 */
package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewListApiData(
    val pageInfo: ReviewPageInfoApiData = ReviewPageInfoApiData(),
    val myReview: ReviewApiItem? = null,
    val items: List<ReviewApiItem> = emptyList(),
)
