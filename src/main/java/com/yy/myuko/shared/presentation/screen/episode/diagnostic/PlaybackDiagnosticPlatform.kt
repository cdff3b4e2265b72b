package com.yy.myuko.shared.presentation.screen.episode.diagnostic

import com.yy.myuko.shared.domain.playback.model.PlaybackDecodeMode

/** The player core a playback diagnostic report names: Media3 ExoPlayer. */
internal const val playbackDiagnosticPlayerCore: String = "exoplayer"

/**
 * The decode mode of a video decoder by its codec name: the platform's and Google's software
 * codecs (`c2.android.*`, `c2.google.*`, `OMX.google.*`, and names with `.sw.`) decode in
 * software, every other codec in hardware.
 */
internal fun decodeModeOf(decoderName: String): PlaybackDecodeMode {
    val name = decoderName.lowercase()
    return when {
        name.isBlank() -> PlaybackDecodeMode.Unknown
        name.startsWith("c2.android.") || name.startsWith("c2.google.") || name.startsWith("omx.google.") ||
            name.contains(".sw.") -> PlaybackDecodeMode.Software
        else -> PlaybackDecodeMode.Hard
    }
}
