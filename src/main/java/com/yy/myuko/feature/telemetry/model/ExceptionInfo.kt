/*
 * Captures a throwable as plain strings; anonymous classes have no simple name and are recorded
 * with type "Unknown".
 */
package com.yy.myuko.feature.telemetry.model

/**
 * Span 记录的异常：类型名、消息与堆栈文本。
 */
data class ExceptionInfo(
    val type: String,
    val message: String?,
    val stackTrace: String?,
) {
    companion object {
        fun fromThrowable(throwable: Throwable): ExceptionInfo = ExceptionInfo(
            type = throwable::class.simpleName ?: "Unknown",
            message = throwable.message,
            stackTrace = throwable.stackTraceToString(),
        )
    }
}
