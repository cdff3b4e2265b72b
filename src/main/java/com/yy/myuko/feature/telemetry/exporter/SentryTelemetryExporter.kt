package com.yy.myuko.feature.telemetry.exporter

import co.touchlab.kermit.Severity
import com.yy.myuko.feature.telemetry.model.SpanStatus
import com.yy.myuko.feature.telemetry.model.TelemetryData
import com.yy.myuko.feature.telemetry.model.TraceData
import io.sentry.kotlin.multiplatform.Scope
import io.sentry.kotlin.multiplatform.Sentry
import io.sentry.kotlin.multiplatform.SentryLevel

/**
 * Sentry exporter for error tracking.
 *
 * Requires Sentry to be initialized before use:
 * ```
 * Sentry.init { options ->
 *     options.dsn = "your-dsn"
 * }
 * ```
 *
 * Uses the scope callback to set tags with TelemetryContext for distributed tracing correlation.
 */
class SentryTelemetryExporter(
    private val minSeverity: Severity = Severity.Warn,
    private val reportTraces: Boolean = true,
    private val reportMetrics: Boolean = false,
) : TelemetryExporter {

    override suspend fun export(data: TelemetryData) {
        // Returns before building anything when Sentry is not enabled, so nothing is captured if
        // Sentry was never initialized.
        if (!Sentry.isEnabled()) return

        when (data) {
            is TraceData -> if (reportTraces) exportTrace(data)
        }
    }

    private fun exportTrace(data: TraceData) {
        // This is the same failure rule as ConsoleExporter: an exception alone marks the span as
        // an error.
        val hasError = data.status == SpanStatus.Error || data.exception != null

        // Only report errors
        if (!hasError) return

        // This summary is sent only when there is no exception; the exception path reports its own
        // type and message.
        val message = buildString {
            append("Trace Error: ${data.name}")
            append(" (${data.durationMs}ms)")
            data.exception?.let { exc ->
                append(" - ${exc.type}: ${exc.message}")
            }
        }

        // Use scope callback to set context with tags
        data.exception?.let { exc ->
            val traceException = TraceException(
                exceptionType = exc.type,
                exceptionMessage = exc.message,
                stackTraceString = exc.stackTrace,
            )
            // When an exception is present, it is wrapped so Sentry receives an exception event
            // rather than a plain message.
            Sentry.captureException(traceException) { scope ->
                // Set level per-event in the scope (not globally)
                scope.setLevel(SentryLevel.ERROR)
                setTraceContext(scope, data)
            }
        } ?: run {
            Sentry.captureMessage(message) { scope ->
                // Set level per-event in the scope (not globally)
                scope.setLevel(SentryLevel.ERROR)
                setTraceContext(scope, data)
            }
        }
    }

    /**
     * Sets trace context data as Sentry tags and extras for filtering and correlation.
     * Uses setTag() for indexed, searchable tags in Sentry.
     */
    private fun setTraceContext(scope: Scope, data: TraceData) {
        val ctx = data.context

        // Core correlation IDs (indexed tags for filtering in Sentry)
        scope.setTag("trace_id", ctx.traceId.value)
        scope.setTag("span_id", ctx.spanId.value)
        scope.setTag("session_id", ctx.sessionId.value)
        // Optional ids become tags only when present, so no tag is set with an empty value.
        ctx.parentSpanId?.let { scope.setTag("parent_span_id", it.value) }
        ctx.eventId?.let { scope.setTag("event_id", it.value) }

        // Span metadata as extras (not indexed)
        scope.setExtra("span_name", data.name)
        // Extras are stored as strings, so a duration of 250 becomes "250".
        scope.setExtra("duration_ms", data.durationMs.toString())
        scope.setExtra("status", data.status.name)

        // Add span attributes as extras
        data.attributes.forEach { (key, value) ->
            scope.setExtra("attr_$key", value.toString())
        }

        // Add event names as extra
        if (data.events.isNotEmpty()) {
            // Event names are joined in order, for example "start, done". An empty list sets no
            // extra.
            val eventsString = data.events.joinToString(", ") { it.name }
            scope.setExtra("events", eventsString)
        }
    }

}
