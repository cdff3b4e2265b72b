package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

/** feedback/replies response: one page of messages, and the feedback they answer. */
@Serializable
data class FeedbackReplyListData(
    val list: List<FeedbackReplyApiItem> = emptyList(),
    val pageinfo: FeedbackPageInfo? = null,
    val feedback: FeedbackMetaApiData? = null,
)
