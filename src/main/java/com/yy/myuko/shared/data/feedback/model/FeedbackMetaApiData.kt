/*
 * Serializable feedback record: JSON key "type" fills typeId, and every field falls back to an
 * empty or zero default when its key is absent.
 */
package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackMetaApiData(
    val id: String = "",
    @SerialName("type") val typeId: Int = 0,
    val typeName: String = "",
    val content: String = "",
    val status: Int = 0,
    val createdAt: Long = 0L,
)
