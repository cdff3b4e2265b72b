// Stand-in for io.sentry.kotlin.multiplatform.Sentry (sentry-kotlin-multiplatform), which no
// registry serves here. Written from the project's callers (SentryExtender, SentryTelemetryExporter):
// init, configureScope, capture with a scope callback, isEnabled, close. Each call hands on to the
// served Sentry Java SDK (io.sentry.Sentry).
package io.sentry.kotlin.multiplatform

/**
 * Entry point of the Sentry SDK.
 */
object Sentry {
    /**
     * Starts the SDK with the options [configuration] sets. Without a DSN the SDK stays disabled.
     */
    fun init(configuration: (SentryOptions) -> Unit) {
        val options = SentryOptions().apply(configuration)
        io.sentry.Sentry.init { javaOptions ->
            javaOptions.dsn = options.dsn.orEmpty()
            javaOptions.environment = options.environment
            javaOptions.release = options.release
            javaOptions.sampleRate = options.sampleRate
            javaOptions.isDebug = options.debug
        }
    }

    /** Changes the current scope. */
    fun configureScope(callback: (Scope) -> Unit) {
        io.sentry.Sentry.configureScope { scope -> callback(Scope(scope)) }
    }

    /** Sends [message], with the scope set by [scopeCallback]. */
    fun captureMessage(message: String, scopeCallback: (Scope) -> Unit) {
        io.sentry.Sentry.captureMessage(message) { scope -> scopeCallback(Scope(scope)) }
    }

    /** Sends [throwable], with the scope set by [scopeCallback]. */
    fun captureException(throwable: Throwable, scopeCallback: (Scope) -> Unit) {
        io.sentry.Sentry.captureException(throwable) { scope -> scopeCallback(Scope(scope)) }
    }

    /** True once the SDK is started with a DSN. */
    fun isEnabled(): Boolean = io.sentry.Sentry.isEnabled()

    /** Flushes and stops the SDK. */
    fun close() {
        io.sentry.Sentry.close()
    }
}
