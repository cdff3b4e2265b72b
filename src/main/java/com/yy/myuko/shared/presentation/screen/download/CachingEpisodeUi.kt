/*
 * Immutable UI snapshot of one episode being cached, pairing display text and progress with the
 * interaction its control offers; every field has a default, so an empty instance can be built.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable

@Stable
data class CachingEpisodeUi(
    val partId: Long = 0,
    val videoId: String = "",
    val episodeNum: Int = 0,
    val episodeName: String = "",
    val quality: String = "",
    val playerCode: String = "",
    val coverUrl: String = "",
    val videoName: String = "",
    val progress: Float = 0f,
    val fileSizeText: String = "",
    val downloadSpeedText: String = "",
    val interaction: CachingEpisodeInteraction = CachingEpisodeInteraction.PAUSE,
    val statusText: String = "",
) {
    /**
     * Failure is read only from the RETRY interaction, not from statusText.
     */
    val isFailure: Boolean get() = interaction == CachingEpisodeInteraction.RETRY
}
