@file:JvmName("HlsKeyCompatibleDataSourceKt")
@file:OptIn(UnstableApi::class)

package com.yy.myuko.feature.videoplayer.player

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi

/**
 * Only a body of exactly 32 bytes on a path ending in .key qualifies. LENGTH_UNSET never matches.
 */
internal fun shouldNormalizeNonStandardHlsKey(path: String?, contentLength: Long): Boolean {
    return contentLength == 32L &&
        path != null &&
        path.endsWith(".key")
}

/** A 32-byte key made only of ASCII hex digits is cut down to its first 16 bytes. */
internal fun normalizeNonStandardHlsKey(key: ByteArray): ByteArray {
    if (key.size != 32) {
        return key
    }
    if (!key.all(Byte::isAsciiHexDigit)) {
        return key
    }
    return key.copyOf(16)
}

private fun Byte.isAsciiHexDigit(): Boolean {
    // A negative byte widens to a non-ASCII char and fails every range.
    val value = toInt().toChar()
    return value in '0'..'9' || value in 'a'..'f' || value in 'A'..'F'
}
