/*
 * Immutable record of one cached episode, tying its video, part and player to a quality and its
 * current download state.
 */
package com.yy.myuko.shared.domain.cache.model

import com.yy.myuko.business.videodownload.PlaybackSource
import com.yy.myuko.shared.domain.playback.model.VideoQuality

/**
 * Data class equality spans every field, including progress and the byte counts.
 */
data class CachedEpisodeEntry(
    val partId: Long,
    val videoId: Long,
    val episodeNum: Int,
    val episodeName: String,
    val playerCode: String,
    val playerName: String,
    val quality: VideoQuality,
    val status: CacheStatus,
    val progress: Float,
    val totalBytes: Long,
    val downloadedBytes: Long,
    val playbackSource: PlaybackSource?,
    val errorMessage: String?,
)
