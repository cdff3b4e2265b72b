package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

/** feedback/submit response. */
@Serializable
data class FeedbackSubmitResponseData(
    val id: String = "",
)

/** feedback/reply response. */
@Serializable
data class FeedbackReplyResponseData(
    val id: String = "",
)
