package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

/** One message of feedback/replies; [senderType] 1 is the user, 2 the support staff. */
@Serializable
data class FeedbackReplyApiItem(
    val id: String = "",
    val senderType: Int = 1,
    val senderName: String = "",
    val senderAvatar: String = "",
    val contentType: Int = 1,
    val content: String = "",
    val images: List<String> = emptyList(),
    val createdAt: Long = 0L,
)
