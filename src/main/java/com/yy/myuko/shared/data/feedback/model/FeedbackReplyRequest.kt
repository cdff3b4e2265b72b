package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

/** feedback/reply request; field names are the wire names. */
@Serializable
data class FeedbackReplyRequest(
    val feedback_id: String,
    val content_type: Int,
    val content: String,
    val images: List<String> = emptyList(),
)
