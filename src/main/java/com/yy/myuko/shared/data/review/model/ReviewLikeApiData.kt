/*
 * Serializable review like count and liked flag; every field has a default, so missing JSON keys
 * still decode.
 */
package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewLikeApiData(
    val reviewId: String = "",
    val likeCount: Long = 0,
    val liked: Boolean = false,
)
