package com.yy.myuko.feature.telemetry.model

import com.yy.myuko.feature.telemetry.context.TelemetryContext

/**
 * 一个已结束 Span 的数据。
 */
data class TraceData(
    val name: String,
    val startTimeMs: Long,
    val endTimeMs: Long,
    val durationMs: Long,
    val status: SpanStatus,
    val attributes: Map<String, Any>,
    val events: List<SpanEvent>,
    val exception: ExceptionInfo?,
    val context: TelemetryContext,
) : TelemetryData
