package com.yy.myuko.shared.domain.ad

/**
 * Typed reward status parsed from its wire string, so callers can branch on an enum.
 */
enum class RewardStatusCode {
    Granted,
    PreGranted,
    Recorded,
    Pending,
    Rejected,
    Timeout,
    Expired,
    Unknown;

    /**
     * Matching is exact and case-sensitive, so "GRANTED" or any new wire value becomes Unknown
     * instead of throwing.
     */
    companion object {
        /** Map the raw wire string; defaults to [Unknown]. */
        fun fromWire(raw: String): RewardStatusCode = when (raw) {
            "granted" -> Granted
            "pre_granted" -> PreGranted
            "recorded" -> Recorded
            "pending" -> Pending
            "rejected" -> Rejected
            "timeout" -> Timeout
            "expired" -> Expired
            else -> Unknown
        }
    }
}
