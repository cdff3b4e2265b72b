package com.yy.myuko.component.sentry

import com.yy.myuko.component.koin.KoinPropInstance
import io.sentry.kotlin.multiplatform.SentryLevel
import kotlinx.serialization.Serializable

/**
 * Sentry settings ("sentry.*"). Sentry starts only when [enable] is set; logs at [level] and
 * above are then forwarded to it.
 */
@Serializable
@KoinPropInstance(preKey = "sentry")
data class SentryProperties(
    val enable: Boolean = false,
    val dsn: String? = null,
    val environment: String? = null,
    val release: String? = null,
    val sampleRate: Double? = null,
    val debug: Boolean = false,
    val level: SentryLevel = SentryLevel.WARNING,
)
