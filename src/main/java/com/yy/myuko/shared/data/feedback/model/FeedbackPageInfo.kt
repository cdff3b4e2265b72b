/*
 * Serializable paging totals; both counts default to zero when absent.
 */
package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackPageInfo(
    val total: Long = 0L,
    val pages: Int = 0,
)
