/*
 * Tracks, for each ExoPlayer-backed player, whether its most recent video decoder is hardware or
 * software. attach adds an AnalyticsListener to the player's impl; each decoder initialization is
 * classified by decodeModeOf and stored. current reads the stored mode, reset forgets it, and
 * close detaches every listener. Both maps are weak-keyed and are only read or written while
 * holding the probe's own monitor, including inside the listener callback.
 */
package com.yy.myuko.shared.presentation.screen.episode.diagnostic

import androidx.media3.exoplayer.analytics.AnalyticsListener

import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer
import com.yy.myuko.shared.domain.playback.model.PlaybackDecodeMode

import java.lang.ref.WeakReference
import java.util.WeakHashMap

import org.openani.mediamp.MediampPlayer

class PlaybackDecodeModeProbe {
    /**
     * WeakHashMap keys let an entry vanish once its player is otherwise unreachable, without an
     * explicit detach.
     */
    private val listeners = WeakHashMap<MyukoExoPlayerMediampPlayer, AnalyticsListener>()
    private val modes = WeakHashMap<MyukoExoPlayerMediampPlayer, PlaybackDecodeMode>()

    fun attach(player: MediampPlayer) {
        // Players of any other type are ignored, so nothing is ever recorded for them.
        val exoPlayer = player as? MyukoExoPlayerMediampPlayer ?: return
        synchronized(this) {
            // A second attach for the same player is a no-op, so each player gets at most one
            // listener.
            if (listeners.containsKey(exoPlayer)) return
            // The listener reaches the player only through this weak reference, so it does not pin
            // the map key.
            val reference = WeakReference(exoPlayer)
            val listener = object : AnalyticsListener {
                override fun onVideoDecoderInitialized(
                    eventTime: AnalyticsListener.EventTime,
                    decoderName: String,
                    initializedTimestampMs: Long,
                    initializationDurationMs: Long,
                ) {
                    // If the player has already been collected, the event is dropped.
                    val current = reference.get() ?: return
                    synchronized(this@PlaybackDecodeModeProbe) {
                        // Each new decoder initialization overwrites the previous mode; for
                        // example, "c2.android.avc.decoder" stores Software.
                        modes[current] = decodeModeOf(decoderName)
                    }
                }
            }
            listeners[exoPlayer] = listener
            exoPlayer.impl.addAnalyticsListener(listener)
        }
    }

    fun close() {
        synchronized(this) {
            listeners.forEach { (player, listener) ->
                player.impl.removeAnalyticsListener(listener)
            }
            listeners.clear()
            modes.clear()
        }
    }

    fun current(player: MediampPlayer): PlaybackDecodeMode? {
        val exoPlayer = player as? MyukoExoPlayerMediampPlayer ?: return null
        return synchronized(this) {
            // Non-ExoPlayer players get null, while an ExoPlayer player with no decoder event yet,
            // or one just reset, gets Unknown.
            modes[exoPlayer] ?: PlaybackDecodeMode.Unknown
        }
    }

    fun reset(player: MediampPlayer) {
        val exoPlayer = player as? MyukoExoPlayerMediampPlayer ?: return
        synchronized(this) {
            // Only the mode is cleared; the listener stays attached, so the next decoder
            // initialization records a new mode.
            modes.remove(exoPlayer)
        }
    }
}

/**
 * The platform's software decoders are named OMX.google.* and c2.android.* (others mark software
 * with ".sw." or come from FFmpeg); every other decoder is a hardware one. No name: unknown.
 */
internal fun decodeModeOf(decoderName: String): PlaybackDecodeMode = when {
    // Blank names are tested first, so they never reach the software checks.
    decoderName.isBlank() -> PlaybackDecodeMode.Unknown
    decoderName.startsWith("OMX.google.", ignoreCase = true) ||
        decoderName.startsWith("c2.android.", ignoreCase = true) ||
        decoderName.contains(".sw.", ignoreCase = true) ||
        decoderName.contains("ffmpeg", ignoreCase = true) -> PlaybackDecodeMode.Software
    else -> PlaybackDecodeMode.Hard
}
