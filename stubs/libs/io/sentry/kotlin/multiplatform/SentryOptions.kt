// Stand-in for io.sentry.kotlin.multiplatform.SentryOptions (sentry-kotlin-multiplatform), which no
// registry serves here. Written from the project's callers (SentryExtender sets these five options).
package io.sentry.kotlin.multiplatform

/** Options [Sentry.init] starts the SDK with. */
class SentryOptions {
    var dsn: String? = null
    var environment: String? = null
    var release: String? = null
    var sampleRate: Double? = null
    var debug: Boolean = false
}
