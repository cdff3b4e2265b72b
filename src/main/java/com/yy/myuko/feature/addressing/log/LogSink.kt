/*
 * Passes the addressing client's log lines on with a level and an optional throwable; the Kermit
 * sink sends each of the five levels to the logger call of matching severity, all under one fixed
 * tag.
 */
package com.yy.myuko.feature.addressing.log

import com.yy.myuko.core.platform.logger

/** Receives the addressing client's log lines. */
interface LogSink {
    fun log(level: LogLevel, message: String, throwable: Throwable? = null)
}

/** [LogSink] writing to Kermit under the tag "Addressing". */
class KermitAddressingLogSink : LogSink {
    private val logger = logger("Addressing")

    override fun log(level: LogLevel, message: String, throwable: Throwable?) {
        when (level) {
            // Trace goes to Kermit's verbose level, its lowest.
            LogLevel.Trace -> logger.v(message, throwable)
            LogLevel.Debug -> logger.d(message, throwable)
            LogLevel.Info -> logger.i(message, throwable)
            LogLevel.Warn -> logger.w(message, throwable)
            LogLevel.Error -> logger.e(message, throwable)
        }
    }
}
