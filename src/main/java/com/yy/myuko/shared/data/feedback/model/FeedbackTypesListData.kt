/*
 * Serializable feedback-type list and its items. An absent list decodes as empty, and an item
 * without id or name gets 0 or an empty string.
 */
package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

/** feedback/types response. */
@Serializable
data class FeedbackTypesListData(
    val list: List<FeedbackTypeApiItem> = emptyList(),
)

@Serializable
data class FeedbackTypeApiItem(
    val id: Int = 0,
    val name: String = "",
)
