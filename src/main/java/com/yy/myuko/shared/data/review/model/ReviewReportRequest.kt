/*
 * Carries the body sent to report a review; only reviewId must be given, and the reason fields
 * default to empty strings.
 */
package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * The opt-in is required because EncodeDefault is an experimental kotlinx.serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class ReviewReportRequest(
    val reviewId: String,
    val reason: String = "",
    val reasonType: String = "",
    val reasonDetail: String = "",
    // Only written when set, regardless of the format's default-encoding setting
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val blockAuthor: Boolean? = null
)
