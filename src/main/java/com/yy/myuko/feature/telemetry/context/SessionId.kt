/*
 * Holds a 16-hex-digit session id, by default a fresh randomHex(8) value. Unlike the other ids, it
 * prints as SessionId(value=...).
 */
package com.yy.myuko.feature.telemetry.context

/**
 * 会话标识符。
 *
 * 格式为 16 字符十六进制，未指定时随机生成。
 */
@JvmInline
public value class SessionId(public val value: String = randomHex(8)) {
    init {
        require(value.length == 16 && value.all { it.isHexDigit() }) {
            "SessionId must be 16 hex characters"
        }
    }

    override fun toString(): String = "SessionId(value=$value)"
}
