/*
 * Serializable body pairing a review id with an action string; neither field has a default.
 */
package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewLikeRequest(
    val reviewId: String,
    val action: String,
)
