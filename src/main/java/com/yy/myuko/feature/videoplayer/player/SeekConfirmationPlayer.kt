package com.yy.myuko.feature.videoplayer.player

import org.openani.mediamp.MediampPlayer

/**
 * Player that can seek and suspend until the seek is confirmed.
 */
internal interface SeekConfirmationPlayer : MediampPlayer {
    /**
     * Seeks to [position] and suspends until the player confirms the seek.
     */
    suspend fun seekToAndAwaitConfirmation(position: Long): SeekConfirmationResult
}

/**
 * Invoke [SeekConfirmationPlayer.seekToAndAwaitConfirmation] if the player implements the
 * capability, otherwise report [SeekConfirmationResult.Failed].
 */
internal suspend fun MediampPlayer.seekToAndAwaitConfirmation(position: Long): SeekConfirmationResult {
    // The smart cast makes the next call resolve to the interface member rather than recursing
    // into this extension, because members win over extensions.
    return if (this is SeekConfirmationPlayer) {
        seekToAndAwaitConfirmation(position)
    } else {
        SeekConfirmationResult.Failed
    }
}
