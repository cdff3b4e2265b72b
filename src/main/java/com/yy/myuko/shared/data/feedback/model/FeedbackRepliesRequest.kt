/*
 * Serializable replies query: feedbackId is required, and paging defaults to index 1 and size 20.
 */
package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRepliesRequest(
    val feedbackId: String,
    val pageIndex: Int = 1,
    val pageSize: Int = 20,
)
