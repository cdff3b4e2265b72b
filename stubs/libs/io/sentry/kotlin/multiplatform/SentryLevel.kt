// Stand-in for io.sentry.kotlin.multiplatform.SentryLevel (sentry-kotlin-multiplatform), which no
// registry serves here. Written from the project's callers (the configured log level, event levels);
// each level maps to the served Sentry Java SDK's io.sentry.SentryLevel.
package io.sentry.kotlin.multiplatform

/** Severity of an event. */
enum class SentryLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL,
    ;

    internal fun toJavaLevel(): io.sentry.SentryLevel = when (this) {
        DEBUG -> io.sentry.SentryLevel.DEBUG
        INFO -> io.sentry.SentryLevel.INFO
        WARNING -> io.sentry.SentryLevel.WARNING
        ERROR -> io.sentry.SentryLevel.ERROR
        FATAL -> io.sentry.SentryLevel.FATAL
    }
}
