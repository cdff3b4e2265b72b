/*
 * Decodes the server's reply to a no-fill report and turns its status string into the domain
 * NoFillStatus.
 */
package com.yy.myuko.shared.data.ad.api

import com.yy.myuko.shared.domain.ad.NoFillStatus
import kotlinx.serialization.Serializable

@Serializable
data class ReportNoFillResponse(
    private val status: String = "ok",
) {
    /**
     * A reply without a status field decodes as "ok", while any unrecognized string falls back to
     * Ignored.
     */
    fun toDomain(): NoFillStatus = when (status) {
        "ok" -> NoFillStatus.Ok
        "quotaExhausted" -> NoFillStatus.QuotaExhausted
        "rejected" -> NoFillStatus.Rejected
        "restricted" -> NoFillStatus.Restricted
        "ignored" -> NoFillStatus.Ignored
        else -> NoFillStatus.Ignored
    }
}
