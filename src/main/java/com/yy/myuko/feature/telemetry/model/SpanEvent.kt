package com.yy.myuko.feature.telemetry.model

/**
 * Span 内的一个时间点事件。
 */
data class SpanEvent(
    val name: String,
    val timestampMs: Long,
    val attributes: Map<String, Any> = emptyMap(),
)
