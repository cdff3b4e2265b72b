package com.yy.myuko.shared.domain.crash.error

import com.yy.myuko.business.base.error.DomainError

/** Why a crash report could not be saved or uploaded. */
sealed interface CrashReportError {
    /** The server refused the report; it will never be accepted, so it is dropped. */
    data object Rejected : CrashReportError

    /** Upload not possible now (network, server, auth); the report is kept for the next start. */
    data object Unavailable : CrashReportError

    data object Unknown : CrashReportError
}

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
