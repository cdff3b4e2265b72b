/*
 * Describes one selectable quality of an episode, with the URL, headers and metadata needed to
 * play it.
 */
package com.yy.myuko.shared.presentation.screen.episode.model

import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode

data class QualityOptionUiModel(
    val quality: VideoQualityUi,
    val playUrl: String,
    val headers: Map<String, String>,
    private val isLocal: Boolean,
    val localPartId: Long?,
    val urlExpiresAtEpochMs: Long?,
    val parseMode: ResolvedParseMode,
    val isTrial: Boolean,
) {
    /**
     * Returns null for an empty or whitespace-only URL; otherwise it wraps only the URL and
     * headers.
     */
    fun remotePlayableOrNull(): Playable.Remote? {
        if (playUrl.isBlank()) return null
        return Playable.Remote(
            playUrl,
            headers,
        )
    }
}
