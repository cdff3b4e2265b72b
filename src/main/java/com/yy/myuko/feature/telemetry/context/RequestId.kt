/*
 * Wraps a 16-hex-digit request id, checked at construction. toEventId rebuilds the same value as
 * an EventId, which runs the same check.
 */
package com.yy.myuko.feature.telemetry.context

/**
 * 请求唯一标识符。
 *
 * 格式为 16 字符十六进制（与 [EventId] / [SpanId] 一致）。
 */
@JvmInline
public value class RequestId(public val value: String) {
    init {
        require(value.length == 16 && value.all { it.isHexDigit() }) {
            "RequestId must be 16 hex characters"
        }
    }

    public fun toEventId(): EventId = EventId(value)

    override fun toString(): String = value

    /**
     * invoke() lets RequestId() act as a random constructor: randomHex(8) gives 8 bytes as 16 hex
     * digits. parse returns null on bad input instead of throwing.
     */
    public companion object {
        /**
         * 生成新的随机 RequestId。
         */
        public operator fun invoke(): RequestId =
            RequestId(value = randomHex(8))

        /**
         * 解析字符串，返回 RequestId 或 null（格式错误）。
         */
        public fun parse(value: String): RequestId? =
            runCatching { RequestId(value = value) }.getOrNull()
    }
}
