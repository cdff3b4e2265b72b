/*
 * Declares the contract for an in-progress span; only the set operator has a body, which forwards
 * non-null values to setAttribute, so implementations provide every other member.
 */
package com.yy.myuko.feature.telemetry.collector.trace

import com.yy.myuko.feature.telemetry.context.TelemetryContext
import com.yy.myuko.feature.telemetry.model.SpanStatus

/**
 * 进行中的 Span：记录属性、异常与状态，[end] 后交出数据。
 */
interface ActiveSpan {
    val context: TelemetryContext

    /** 设置属性；null 值不记录。 */
    operator fun set(key: String, value: Any?) {
        if (value != null) setAttribute(key, value)
    }

    fun setAttribute(key: String, value: Any)

    fun recordException(throwable: Throwable)

    fun setStatus(status: SpanStatus)

    fun end()
}
