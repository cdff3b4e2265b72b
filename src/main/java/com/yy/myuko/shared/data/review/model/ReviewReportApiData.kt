/*
 * Holds the decoded reply to a review report; every field has a default, so a payload that lacks
 * any key still decodes.
 */
package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewReportApiData(
    val ok: Boolean = false,
    val success: Boolean? = null,
    val reportStatus: String = "success",
    val blockStatus: String = "none",
    val blockFailReason: String = "",
    val blockedUserId: String = "",
    val targetType: String = "review",
    val targetId: String = "",
    val targetAuthorId: String = ""
)
