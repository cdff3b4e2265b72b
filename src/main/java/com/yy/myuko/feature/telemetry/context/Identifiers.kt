package com.yy.myuko.feature.telemetry.context

import kotlin.random.Random

/**
 * 生成 n 字节随机十六进制字符串。
 *
 * @param n 字节数
 * @return 2n 个十六进制字符构成的字符串
 */
public fun randomHex(n: Int): String {
    val bytes = ByteArray(n)
    Random.Default.nextBytes(bytes)
    // Masking maps negative bytes to 0..255, and padding keeps two lowercase chars per byte: -1
    // gives "ff", 10 gives "0a".
    return bytes.joinToString("") { byte -> (byte.toInt() and 0xFF).toString(16).padStart(2, '0') }
}

/**
 * 判断字符是否为十六进制数字（0-9, a-f, A-F）。
 */
public fun Char.isHexDigit(): Boolean =
    this in '0'..'9' || this in 'a'..'f' || this in 'A'..'F'
