/*
 * Declares one factory method that opens a span under a given telemetry context.
 */
package com.yy.myuko.feature.telemetry.collector.trace

import com.yy.myuko.feature.telemetry.context.TelemetryContext

/**
 * 创建 Span 的入口。
 */
interface SpanCollector {
    fun startSpan(
        name: String,
        context: TelemetryContext,
        attributes: Map<String, Any> = emptyMap(),
    ): ActiveSpan
}
