/*
 * Serializable item list with total; missing fields become zero or empty.
 */
package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackListData(
    val total: Int = 0,
    val list: List<FeedbackApiItem> = emptyList(),
)
