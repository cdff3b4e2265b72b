/*
 * Holds a trace id checked at construction to be exactly 32 hex characters.
 */
package com.yy.myuko.feature.telemetry.context

import kotlin.jvm.JvmInline

@JvmInline
value class TraceId(val value: String) {
    init {
        // Any other length or character throws IllegalArgumentException, including for values from
        // the no-argument factory.
        require(value.length == 32 && value.all { it.isHexDigit() }) {
            "TraceId must be 32 hex characters"
        }
    }

    /**
     * Keeps the first 16 of the 32 characters.
     */
    fun toShort(): String = value.take(16)

    companion object {
        operator fun invoke(): TraceId = TraceId(randomHex(16))
    }
    
    override fun toString(): String = value
}
