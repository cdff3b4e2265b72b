/*
 * Models a content report response decoded with kotlinx.serialization, where defaults fill any
 * field the payload omits and success alone may be null.
 */
package com.yy.myuko.shared.data.report

import kotlinx.serialization.Serializable

@Serializable
data class ContentReportApiData(
    val success: Boolean? = null,
    val reportStatus: String = "success",
    val blockStatus: String = "none",
    val blockFailReason: String = "",
    val blockedUserId: String = "",
    val targetType: String = "",
    val targetId: String = "",
    val targetAuthorId: String = "",
)
