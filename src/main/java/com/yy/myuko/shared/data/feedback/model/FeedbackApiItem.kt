package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

/** One entry of feedback/list. */
@Serializable
data class FeedbackApiItem(
    val id: String = "",
    val typeId: Int = 0,
    val typeName: String = "",
    val content: String = "",
    val status: Int = 0,
    val hasUnreadReply: Boolean = false,
    val replyCount: Int = 0,
    val createdAt: Long = 0L,
    val lastReplyAt: Long? = null,
)
