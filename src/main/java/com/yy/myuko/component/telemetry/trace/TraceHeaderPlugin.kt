package com.yy.myuko.component.telemetry.trace

import com.yy.myuko.feature.telemetry.collector.trace.SpanCollector
import com.yy.myuko.feature.telemetry.context.SessionId
import com.yy.myuko.feature.telemetry.context.SpanId
import com.yy.myuko.feature.telemetry.context.TelemetryContext
import com.yy.myuko.feature.telemetry.context.TraceFlags
import com.yy.myuko.feature.telemetry.context.TraceId
import com.yy.myuko.feature.telemetry.context.telemetryContextOrNull
import com.yy.myuko.feature.telemetry.model.SpanStatus
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import kotlinx.coroutines.currentCoroutineContext

/**
 * Settings of [TraceHeaderPlugin]: the collector the request spans go to, the header name and the
 * session the root contexts belong to.
 */
class TraceHeaderPluginConfig {
    var collector: SpanCollector? = null
    var headerName: String = "traceparent"
    var sessionId: SessionId = SessionId()
}

/**
 * Traces each request as a client span (a child of the caller's telemetry context, else a new
 * sampled trace) and sends the span as the trace header.
 */
val TraceHeaderPlugin = createClientPlugin("TraceHeaderPlugin", ::TraceHeaderPluginConfig) {
    buildTraceHeaderPlugin()
}

internal fun ClientPluginBuilder<TraceHeaderPluginConfig>.buildTraceHeaderPlugin() {
    val collector = pluginConfig.collector ?: return
    val headerName = pluginConfig.headerName
    val sessionId = pluginConfig.sessionId
    on(Send) { request ->
        val spanId = SpanId.withTag("http")
        val context = currentCoroutineContext().telemetryContextOrNull()?.createChildContext(spanId)
            ?: TelemetryContext(sessionId, TraceId(), null, spanId, TraceFlags.SAMPLED, null)
        val span = collector.startSpan(
            name = "http.client",
            context = context,
            attributes = mapOf("http.method" to request.method.value, "http.url" to request.url.buildString()),
        )
        request.headers[headerName] = context.toTraceParentHeader()
        try {
            val call = proceed(request)
            val status = call.response.status.value
            span["http.status_code"] = status
            span.setStatus(if (status >= 400) SpanStatus.Error else SpanStatus.Ok)
            call
        } catch (t: Throwable) {
            span.recordException(t)
            throw t
        } finally {
            span.end()
        }
    }
}
