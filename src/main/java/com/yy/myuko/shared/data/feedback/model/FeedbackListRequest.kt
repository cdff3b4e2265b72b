/*
 * Serializable paging request; by default asks for page 1 with 20 items.
 */
package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackListRequest(
    val pageIndex: Int = 1,
    val pageSize: Int = 20,
)
