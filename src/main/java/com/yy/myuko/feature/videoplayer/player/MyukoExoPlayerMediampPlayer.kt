package com.yy.myuko.feature.videoplayer.player

import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl

/**
 * Buffers 60–90 s; playback starts after 1 s buffered, or 2 s after a rebuffer. Byte target is an
 * eighth of the heap, capped: a 1 GiB heap gives 128 MiB.
 */
fun createPlaybackLoadControl(
    maxMemoryBytes: Long = Runtime.getRuntime().maxMemory(),
): LoadControl = PlaybackLoadControl(
    DefaultLoadControl.Builder()
        .setBufferDurationsMs(
            60_000,
            90_000,
            1_000,
            2_000,
        )
        .setTargetBufferBytes(
            (maxMemoryBytes / 8L)
                .coerceAtMost(144_179_200L)
                .toInt(),
        )
        .setPrioritizeTimeOverSizeThresholds(false)
        .build(),
    10_000_000L,
)

fun Format?.diagnosticDeclaredBitrateBitsPerSecond(): Long? {
    if (this == null) return null
    // Average is preferred; non-positive values such as Format.NO_VALUE fall through.
    if (averageBitrate > 0) return averageBitrate.toLong()
    if (peakBitrate > 0) return peakBitrate.toLong()
    return null
}

/**
 * Declared bits per second are summed and divided by 8, giving bytes per second: 800 000 + 128 000
 * gives 116 000. Null when neither format declares one.
 */
fun diagnosticMediaBitrateBps(
    videoFormat: Format?,
    audioFormat: Format?,
): Long? = listOfNotNull(
    videoFormat.diagnosticDeclaredBitrateBitsPerSecond(),
    audioFormat.diagnosticDeclaredBitrateBitsPerSecond(),
).takeIf(List<Long>::isNotEmpty)?.sum()?.div(8L)

internal fun Int.exoStateName(): String = when (this) {
    Player.STATE_IDLE -> "IDLE"
    Player.STATE_BUFFERING -> "BUFFERING"
    Player.STATE_READY -> "READY"
    Player.STATE_ENDED -> "ENDED"
    else -> "UNKNOWN($this)"
}

/**
 * Codes 2000–2008 are IO errors and 4001–4005 decoder errors; everything else maps to Unknown.
 */
internal fun PlaybackException.toPlayerErrorKind(): PlayerErrorKind = when (errorCode) {
    in 2000..2008 ->
        PlayerErrorKind.Io
    in 4001..4005 ->
        PlayerErrorKind.Decode
    else -> PlayerErrorKind.Unknown
}
