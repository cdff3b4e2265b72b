package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

/** feedback/submit request; field names are the wire names. */
@Serializable
data class FeedbackSubmitRequest(
    val type: Int,
    val content: String,
    val images: List<String> = emptyList(),
    val contact: String? = null,
    val device_name: String,
    val device_model: String,
    val os: String,
    val os_version: String,
    val app_version: String,
    val device_id: String,
    val client_error_log: String? = null,
    val source: String? = null,
    val source_page: String? = null,
    val context: FeedbackContextPayload? = null,
)
