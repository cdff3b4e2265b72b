/*
 * Decodes a close-report reply and maps its status string to ReportCloseStatus; a missing status
 * decodes as "ok".
 */
package com.yy.myuko.shared.data.ad.api

import com.yy.myuko.shared.domain.ad.ReportCloseStatus
import kotlinx.serialization.Serializable

/** Response to a close report. */
@Serializable
internal data class ReportCloseResponse(
    val status: String = "ok",
) {
    /**
     * Any unrecognised status string falls back to Ignored, so this mapping never throws.
     */
    fun toDomain(): ReportCloseStatus = when (status) {
        "ok" -> ReportCloseStatus.Ok
        "alreadyVerified" -> ReportCloseStatus.AlreadyVerified
        "ignored" -> ReportCloseStatus.Ignored
        else -> ReportCloseStatus.Ignored
    }
}
