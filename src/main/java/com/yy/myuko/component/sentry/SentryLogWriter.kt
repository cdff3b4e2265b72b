package com.yy.myuko.component.sentry

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity
import io.sentry.kotlin.multiplatform.Sentry
import io.sentry.kotlin.multiplatform.SentryLevel

/**
 * Forwards Kermit logs at [level] and above to Sentry: a log with a throwable as an exception,
 * any other as a message, each with its level and tag.
 */
class SentryLogWriter(private val level: SentryLevel) : LogWriter() {

    override fun isLoggable(tag: String, severity: Severity): Boolean = severity.toSentryLevel() >= level

    override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        val sentryLevel = severity.toSentryLevel()
        if (throwable != null) {
            Sentry.captureException(throwable) { scope ->
                scope.setLevel(sentryLevel)
                scope.setTag(key = "tag", value = tag)
                scope.setExtra(key = "message", value = message)
            }
        } else {
            Sentry.captureMessage(message) { scope ->
                scope.setLevel(sentryLevel)
                scope.setTag(key = "tag", value = tag)
            }
        }
    }

    private fun Severity.toSentryLevel(): SentryLevel = when (this) {
        Severity.Verbose, Severity.Debug -> SentryLevel.DEBUG
        Severity.Info -> SentryLevel.INFO
        Severity.Warn -> SentryLevel.WARNING
        Severity.Error -> SentryLevel.ERROR
        Severity.Assert -> SentryLevel.FATAL
    }
}
