/*
 * Creates DefaultActiveSpan objects whose onEnd callback sends the finished TraceData to the
 * TelemetryPipeline, but only when the span's context is sampled. Unsampled spans still record
 * everything while open and are dropped at end().
 */
package com.yy.myuko.feature.telemetry.collector.trace

import com.yy.myuko.feature.telemetry.context.TelemetryContext
import com.yy.myuko.feature.telemetry.model.TraceData
import com.yy.myuko.feature.telemetry.pipeline.TelemetryPipeline

/**
 * [SpanCollector] 默认实现。
 *
 * [startSpan] 返回 [ActiveSpan]，调用 end() 时
 * 将已采样的 [TraceData] 提交到 [TelemetryPipeline]。
 */
public class DefaultSpanCollector(private val pipeline: TelemetryPipeline) : SpanCollector {

    public override fun startSpan(
        name: String,
        context: TelemetryContext,
        attributes: Map<String, Any>,
    ): ActiveSpan {
        return DefaultActiveSpan(
            name = name,
            context = context,
            initialAttributes = attributes,
            onEnd = { traceData: TraceData ->
                // 仅提交已采样的 Span
                if (traceData.context.sampled) {
                    // The Boolean from pipeline.emit is discarded here. Call submit directly to
                    // see whether emit accepted the data.
                    submit(traceData)
                }
            },
        )
    }

    /**
     * 将完成的 [TraceData] 提交到遥测管道。
     */
    public fun submit(data: TraceData): Boolean {
        return pipeline.emit(data)
    }
}
