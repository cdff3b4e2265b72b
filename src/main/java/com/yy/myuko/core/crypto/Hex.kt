/*
 * Renders each byte as two lowercase hex digits, high nibble first, so -1 becomes ff.
 */
package com.yy.myuko.core.crypto

fun ByteArray.toHexLowercase(): String {
    val out = StringBuilder(size * 2)
    for (byte in this) {
        val n = byte.toInt() and 0xff
        out.append("0123456789abcdef"[n ushr 4])
        out.append("0123456789abcdef"[n and 0x0f])
    }
    return out.toString()
}
