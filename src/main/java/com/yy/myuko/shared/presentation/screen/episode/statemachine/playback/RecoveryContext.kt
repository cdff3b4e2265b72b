/*
 * Bundles playback recovery flags and positions; by default every flag is false, the position is
 * zero and both optional values are null.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

data class RecoveryContext(
    val adGateRetried: Boolean = false,
    val sourceRecoveryCheckpointMs: Long? = null,
    val clientParsedPlayback: Boolean = false,
    val currentPlaybackPositionMs: Long = 0L,
    val serverPlaylistPlayback: Boolean = false,
    val codecLineSwitched: Boolean = false,
    val nextLineCode: String? = null,
)
