package com.yy.myuko.shared.domain.crash.error

import com.yy.myuko.business.base.error.DomainError

/**
 * Maps a domain error from an upload attempt to a [CrashReportError]. Client errors other than
 * [RecoverableClientErrorCodes] are [CrashReportError.Rejected].
 */
fun DomainError.toCrashReportError(): CrashReportError = when (this) {
    is DomainError.Network.Http -> when (code) {
        // These client error codes are treated as transient.
        in 400..499 -> if (code in RecoverableClientErrorCodes) {
            CrashReportError.Unavailable
        } else {
            CrashReportError.Rejected
        }
        else -> CrashReportError.Unavailable
    }
    is DomainError.Network, is DomainError.Security -> CrashReportError.Unavailable
    // Serialization, persistence and unknown failures map to Unknown.
    DomainError.Serialization, is DomainError.Persistence, is DomainError.Unknown ->
        CrashReportError.Unknown
}

/**
 * Codes in this set map to Unavailable instead of Rejected: a 429 gives Unavailable, a 422 gives
 * Rejected.
 */
private val RecoverableClientErrorCodes = setOf(401, 403, 404, 408, 429)
