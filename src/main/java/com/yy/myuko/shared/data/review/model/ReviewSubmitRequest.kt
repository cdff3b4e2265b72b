/*
 * Serializable request body that submits a score and optional text for a video.
 */
package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.Serializable

/**
 * Only content has a default, so videoId and score must be present when decoding.
 */
@Serializable
data class ReviewSubmitRequest(
    val videoId: String,
    val score: Int,
    val content: String = "",
)
