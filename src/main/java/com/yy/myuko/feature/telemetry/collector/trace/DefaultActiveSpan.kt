/*
 * Builds one span in memory (attributes, events, status and exception) until end() freezes it into
 * a TraceData passed to onEnd. Every mutator first checks _isEnded and does nothing once the span
 * has ended, so data already delivered cannot change. recordException sets the exception, sets the
 * status to Error and appends an "exception" event. A later setStatus before end() can still
 * replace that Error.
 */
package com.yy.myuko.feature.telemetry.collector.trace

import app.di.bindings.UiHelpers
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.feature.telemetry.context.TelemetryContext
import com.yy.myuko.feature.telemetry.model.ExceptionInfo
import com.yy.myuko.feature.telemetry.model.SpanEvent
import com.yy.myuko.feature.telemetry.model.SpanStatus
import com.yy.myuko.feature.telemetry.model.TraceData

/**
 * [ActiveSpan] 默认实现。
 *
 * 内部维护事件列表、属性映射和状态。调用 [end] 后通过 [onEnd] 回调
 * 交出完成的 [TraceData]。
 */
public class DefaultActiveSpan(
    public val name: String,
    override val context: TelemetryContext,
    private val startTimeMs: Long = currentTimeMillis(),
    initialAttributes: Map<String, Any> = emptyMap(),
    private val onEnd: (TraceData) -> Unit,
) : ActiveSpan {

    public val isEnded: Boolean get() = _isEnded

    /**
     * Volatile, so a flag set by end() on one thread is seen by the guard checks in mutators
     * running on other threads.
     */
    @Volatile
    private var _isEnded: Boolean = false

    /**
     * Copied into a new map, so setAttribute never writes into the map the caller passed in.
     */
    private val attributes: MutableMap<String, Any> = initialAttributes.toMutableMap()
    private val events: MutableList<SpanEvent> = mutableListOf()
    private var status: SpanStatus = SpanStatus.Unset
    private var exception: ExceptionInfo? = null

    public override fun set(key: String, value: Any?) { super<ActiveSpan>.set(key, value) }

    public override fun setAttribute(key: String, value: Any) {
        if (_isEnded) return
        attributes[key] = value
    }

    public fun addEvent(name: String, attributes: Map<String, Any>) {
        if (_isEnded) return
        events.add(
            SpanEvent(
                name = name,
                timestampMs = currentTimeMillis(),
                attributes = attributes,
            ),
        )
    }

    public override fun recordException(throwable: Throwable) {
        if (_isEnded) return
        exception = ExceptionInfo.fromThrowable(throwable)
        status = SpanStatus.Error
        // The event uses the throwable's simple name, or "Unknown" when none is available, and an
        // empty message when the throwable has none.
        addEvent(
            name = "exception",
            attributes = mapOf(
                "exception.type" to (UiHelpers.simpleNameOf(throwable) ?: "Unknown"),
                "exception.message" to (throwable.message ?: ""),
            ),
        )
    }

    public override fun setStatus(status: SpanStatus) {
        if (_isEnded) return
        this.status = status
    }

    public override fun end() {
        // Any end() call after the first returns here, so calling it in sequence yields one
        // TraceData.
        if (_isEnded) return
        _isEnded = true
        val endTimeMs = currentTimeMillis()
        // durationMs is endTimeMs minus startTimeMs: a span started at 1000 and ended at 1250
        // reports 250. toMap and toList detach the snapshot from the span's own collections.
        val traceData = TraceData(
            name = name,
            startTimeMs = startTimeMs,
            endTimeMs = endTimeMs,
            durationMs = endTimeMs - startTimeMs,
            status = status,
            attributes = attributes.toMap(),
            events = events.toList(),
            exception = exception,
            context = context,
        )
        onEnd(traceData)
    }
}
