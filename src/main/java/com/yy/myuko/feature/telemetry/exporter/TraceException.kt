package com.yy.myuko.feature.telemetry.exporter

// Cross-platform exception wrapper for Sentry
internal class TraceException(
    private val exceptionType: String,
    private val exceptionMessage: String?,
    private val stackTraceString: String?,
) : Exception(exceptionMessage) { // Pass message to base class

    // Override the message property to include the exception type
    override val message: String
        get() = "$exceptionType: ${exceptionMessage ?: "Unknown error"}"

    /**
     * Returns "Type: message", for example "IOException: Unknown error" when the message is null.
     */
    override fun toString(): String = message
}
