/*
 * Formats version, trace id, parent span id and flags as one dash-separated traceparent string.
 */
package com.yy.myuko.feature.telemetry.context

/**
 * Representation of the W3C traceparent header
 */
data class TraceParent(
    private val version: UByte = 0u,
    private val traceId: TraceId,
    private val parentId: SpanId,
    private val flags: TraceFlags
) {
    override fun toString(): String {
        // The default version 0u renders as "00", giving for example "00-<trace id>-<span id>-01"
        // when flags are SAMPLED.
        val v = version.toString(16).padStart(2, '0')
        val f = flags.toHex()
        return "$v-${traceId.value}-${parentId.value}-$f"
    }

    companion object
}
