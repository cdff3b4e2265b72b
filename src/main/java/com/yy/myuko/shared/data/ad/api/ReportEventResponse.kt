/*
 * Carries the report reply's status string and turns it into a ReportEventStatus; a reply without
 * a status field defaults to "ok".
 */
package com.yy.myuko.shared.data.ad.api

import com.yy.myuko.shared.domain.ad.ReportEventStatus
import kotlinx.serialization.Serializable

/**
 * 上报响应 DTO。
 *
 * @property status "ok" / "rejected" / "rateLimited"
 */
@Serializable
internal data class ReportEventResponse(
    val status: String = "ok",
) {
    /**
     * Matching is exact and case-sensitive, so "OK" or "rate_limited" hits else and becomes
     * Ignored.
     */
    fun toDomain(): ReportEventStatus = when (status) {
        "ok" -> ReportEventStatus.Ok
        "rejected" -> ReportEventStatus.Rejected
        "rateLimited" -> ReportEventStatus.RateLimited
        else -> ReportEventStatus.Ignored
    }
}
