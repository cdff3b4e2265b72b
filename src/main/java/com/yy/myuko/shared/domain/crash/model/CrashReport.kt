package com.yy.myuko.shared.domain.crash.model

/**
 * A crash as we record it. The exception is recorded as a class-name string plus its stack trace.
 */
data class CrashReport(
    val crashId: String,
    val occurredAt: Long,
    /** Thread the throwable was caught on. */
    val threadName: String,
    val exceptionClass: String,
    val message: String?,
    val stackTrace: String,
    /** App version (e.g. `1.2.3`). */
    val appVersion: String,
    val osVersion: String,
    /** Device model (e.g. `Pixel 8`). */
    val deviceModel: String,
    val hotplugVersion: String?,
    val uptimeMs: Long,
)
