/*
 * Pairs a review id with its like count and liked flag.
 */
package com.yy.myuko.shared.domain.review.model

data class ReviewLikeResult(
    val reviewId: String,
    val likeCount: Long,
    val isLiked: Boolean
)
