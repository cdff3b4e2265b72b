/*
 * Wraps a string that must be exactly 16 hex digits in either case. Any other length or character
 * throws IllegalArgumentException at construction, and toString prints the bare value.
 */
package com.yy.myuko.feature.telemetry.context

/**
 * 遥测事件的唯一标识符。
 *
 * 格式为 16 字符十六进制（与 [SpanId] / [RequestId] 一致）。
 */
@JvmInline
public value class EventId(public val value: String) {
    init {
        require(value.length == 16 && value.all { it.isHexDigit() }) {
            "EventId must be 16 hex characters"
        }
    }

    /**
     * 提取前 8 位十六进制字符。
     */
    public fun toShort(): String = value.take(8)

    override fun toString(): String = value

    public companion object
}
