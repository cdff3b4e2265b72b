/*
 * Turns each trace into one Kermit log line: error level if the span failed, debug level
 * otherwise, and one verbose line per span event. export acts only on TraceData, so other
 * telemetry types produce no output. minSeverity is checked before each logger call, so a message
 * is logged only if its level is at or above that threshold.
 */
package com.yy.myuko.feature.telemetry.exporter

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.yy.myuko.feature.telemetry.model.SpanStatus
import com.yy.myuko.feature.telemetry.model.TelemetryData
import com.yy.myuko.feature.telemetry.model.TraceData

/**
 * Console exporter using Kermit logger.
 */
class ConsoleExporter(
    private val tag: String = "Telemetry",
    private val minSeverity: Severity = Severity.Debug,
) : TelemetryExporter {
    private val logger = Logger.withTag(tag)

    override suspend fun export(data: TelemetryData) {
        when (data) {
            is TraceData -> exportTrace(data)
        }
    }

    private fun exportTrace(data: TraceData) {
        val statusIcon = when {
            data.exception != null || data.status == SpanStatus.Error -> "✗"
            else -> "✓"
        }

        val message = buildString {
            // Span context info
            append("[trace=${data.context.traceId.toShort()} span=${data.context.spanId.toShort()}]")
            data.context.eventId?.let { append(" event=${it.toShort()}") }

            // Span info
            append(" TRACE $statusIcon ${data.name} ${data.durationMs}ms")

            // Attributes (up to 5)
            if (data.attributes.isNotEmpty()) {
                append(" ")
                // Only the first five attributes are printed; for example, seven attributes give
                // five pairs followed by " ...".
                append(data.attributes.entries.take(5).joinToString(" ") { "${it.key}=${it.value}" })
                if (data.attributes.size > 5) append(" ...")
            }

            // Exception info
            data.exception?.let { exc ->
                append(" ERROR: ${exc.type}: ${exc.message}")
            }
        }

        when {
            data.exception != null || data.status == SpanStatus.Error ->
                if (minSeverity <= Severity.Error) logger.e { message }
            else ->
                if (minSeverity <= Severity.Debug) logger.d { message }
        }

        // Log events at verbose level
        data.events.forEach { event ->
            val eventMessage = buildString {
                append("  EVENT ${event.name}")
                if (event.attributes.isNotEmpty()) {
                    append(" ")
                    // Event attributes have no cap, unlike the span attributes above.
                    append(event.attributes.entries.joinToString(" ") { "${it.key}=${it.value}" })
                }
            }
            if (minSeverity <= Severity.Verbose) logger.v { eventMessage }
        }
    }
}
