package com.yy.myuko.shared.presentation.screen.episode

/**
 * Records when a playlist URL was renewed for one episode tag and one playback generation.
 */
internal data class SourceRenewalCooldown(
    val episodeTag: String,
    val playbackGeneration: Long,
    val playlistUrl: String,
    val renewedAtMs: Long,
)
