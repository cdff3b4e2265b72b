package com.yy.myuko.core.ui.foundation.widgets

import coil3.ComponentRegistry
import coil3.Extras

/**
 * How an animated WebP plays: [loopCount] times through (0 or less loops forever), then
 * [onFinished] runs.
 */
data class AnimatedWebPPlaybackOptions(
    val loopCount: Int = 0,
    val onFinished: (() -> Unit)? = null,
)

internal val animatedWebPPlaybackOptionsKey =
    Extras.Key(default = AnimatedWebPPlaybackOptions())

/**
 * 判断字节数据是否为 AWebP ANIM 头。
 */
fun isAnimatedWebPHeader(header: ByteArray): Boolean {
    // Index 20 is the VP8X flags byte, so 21 bytes are the minimum needed.
    if (header.size < 21) return false
    // A WebP container with a VP8X chunk whose animation flag (0x02) is set. Bytes 4–7 hold the
    // RIFF size and are not checked.
    return header[0] == 'R'.code.toByte() &&
        header[1] == 'I'.code.toByte() &&
        header[2] == 'F'.code.toByte() &&
        header[3] == 'F'.code.toByte() &&
        header[8] == 'W'.code.toByte() &&
        header[9] == 'E'.code.toByte() &&
        header[10] == 'B'.code.toByte() &&
        header[11] == 'P'.code.toByte() &&
        header[12] == 'V'.code.toByte() &&
        header[13] == 'P'.code.toByte() &&
        header[14] == '8'.code.toByte() &&
        header[15] == 'X'.code.toByte() &&
        (header[20].toInt() and 0x02) != 0
}

/** Registers the decoder that plays animated WebP images. */
fun ComponentRegistry.Builder.addAnimatedWebPDecoder(): ComponentRegistry.Builder =
    add(AnimatedWebPDecoder.Factory())
