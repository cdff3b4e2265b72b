/*
 * Holds one immutable view of playback diagnostics: the context plus the attempt flag, attempt id,
 * optional playbackKey, and adGated, which is false unless given.
 */
package com.yy.myuko.shared.presentation.screen.episode.diagnostic

import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticContext

data class PlaybackDiagnosticSnapshot(
    val context: PlaybackDiagnosticContext,
    val isPlaybackAttemptActive: Boolean,
    val attemptId: Long,
    val playbackKey: String?,
    val adGated: Boolean = false,
)
