package com.yy.myuko.shared.data.network.zhuque

/**
 * Failures of the Zhuque transport. Only [Unavailable] may fall back to HTTP (for idempotent
 * requests in ZhuquePreferred mode); a body the transport cannot carry never does.
 */
sealed class ZhuqueTransportException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause) {

    abstract val fallbackEligible: Boolean

    class Unavailable(message: String, cause: Throwable? = null) : ZhuqueTransportException(message, cause) {
        override val fallbackEligible: Boolean = true
    }

    class UnsupportedBody(message: String) : ZhuqueTransportException(message) {
        override val fallbackEligible: Boolean = false
    }

    class BodyTooLarge(message: String) : ZhuqueTransportException(message) {
        override val fallbackEligible: Boolean = false
    }
}
