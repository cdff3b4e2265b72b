/*
 * Immutable trace state: createChildContext derives child spans, withRequestId attaches an event
 * id, and toTraceParentHeader serializes the trace id and flags for outgoing calls.
 */
package com.yy.myuko.feature.telemetry.context

data class TelemetryContext(
    val sessionId: SessionId,
    val traceId: TraceId,
    val parentSpanId: SpanId?,
    val spanId: SpanId,
    val flags: TraceFlags,
    val eventId: EventId?
) {
    val sampled: Boolean
        get() = flags.sampled

    fun createChildContext(newSpanId: SpanId): TelemetryContext {
        // The current span becomes the parent; the child starts without an event id.
        return copy(
            parentSpanId = this.spanId,
            spanId = newSpanId,
            eventId = null
        )
    }

    /**
     * The header's parent id is this context's own spanId, not parentSpanId, so the receiver
     * treats this span as its parent.
     */
    fun toTraceParent(): TraceParent {
        return TraceParent(
            traceId = traceId,
            parentId = spanId,
            flags = flags
        )
    }

    fun toTraceParentHeader(): String {
        return toTraceParent().toString()
    }
    
    fun withRequestId(requestId: RequestId): TelemetryContext {
        return copy(eventId = requestId.toEventId())
    }

    companion object
}
