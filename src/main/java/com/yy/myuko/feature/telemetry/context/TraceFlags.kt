/*
 * Wraps the one-byte trace flags field, rendered as two lowercase hex digits.
 */
package com.yy.myuko.feature.telemetry.context

import kotlin.jvm.JvmInline

@JvmInline
value class TraceFlags(val value: UByte) {
    /**
     * Only bit 0 counts: value 3u is sampled, 2u is not.
     */
    val sampled: Boolean
        get() = (value.toInt() and 0x01) != 0

    fun toHex(): String {
        // Single digits are padded, so 1u becomes "01".
        return value.toString(16).padStart(2, '0')
    }

    companion object {
        val NONE: TraceFlags = TraceFlags(0u)
        val SAMPLED: TraceFlags = TraceFlags(1u)
    }

    override fun toString(): String = toHex()
}
