package com.yy.myuko.feature.telemetry.context

/**
 * Span 唯一标识符。
 *
 * 格式为 16 字符十六进制。
 */
@JvmInline
public value class SpanId(public val value: String) {
    init {
        require(value.length == 16 && value.all { it.isHexDigit() }) {
            "SpanId must be 16 hex characters"
        }
    }

    /**
     * 提取前 8 位十六进制字符。
     */
    public fun toShort(): String = value.take(8)

    override fun toString(): String = value

    public companion object {
        /**
         * 以标签前 4 个字符（非十六进制字符映射到 a-f）加随机十六进制串生成 SpanId。
         */
        public fun withTag(tag: String): SpanId {
            // Non-hex chars map by code mod 6. For "xy", 'x' (120) gives 'a' and 'y' (121) gives
            // 'b'.
            val safe = tag.take(4).lowercase().map { c ->
                val lower = c.lowercaseChar()
                when {
                    lower in '0'..'9' -> lower
                    lower in 'a'..'f' -> lower
                    else -> 'a' + (c.code % 6)
                }
            }.joinToString("").padEnd(4, '0')
            // randomHex(6) adds 12 chars; tags shorter than 4 chars are padded with '0' to keep
            // the id at 16 chars.
            return SpanId(safe + randomHex(6))
        }
    }
}
