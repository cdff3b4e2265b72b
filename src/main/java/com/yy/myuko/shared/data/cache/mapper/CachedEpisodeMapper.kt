package com.yy.myuko.shared.data.cache.mapper

import arrow.core.Either
import com.yy.myuko.business.videodownload.PlaybackSource
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.business.videodownload.persistence.VideoPartEntity
import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.media.model.MediaNamePlaceholders
import com.yy.myuko.shared.domain.playback.model.VideoQuality

/** Maps entity → domain. Suspends only to look up the playback source of completed rows. */
suspend fun VideoPartEntity.toDomain(
    manager: VideoDownloadManager,
    playerTitle: String?,
    episodeTitle: String?,
): CachedEpisodeEntry {
    // Unknown status strings fall back to FAILED rather than throwing, so an unrecognised raw
    // value still maps to an entry.
    val status = toCacheStatusOrNull(status) ?: CacheStatus.FAILED
    val playbackSource: PlaybackSource? =
        if (status == CacheStatus.COMPLETED) {
            // A throwing lookup yields a null source instead of failing the whole mapping, so the
            // completed entry still appears without a playable source.
            Either.catch { manager.getPlaybackSource(id) }.getOrNull()
        } else {
            null
        }
    // Null titles are replaced by placeholders built from the episode number or player code, and
    // the raw quality value is wrapped in VideoQuality.
    return CachedEpisodeEntry(
        partId = id,
        videoId = vid,
        episodeNum = episodeNum,
        episodeName =
            episodeTitle ?: MediaNamePlaceholders.episodeName(episodeNum),
        playerCode = playerCode,
        playerName = playerTitle ?: MediaNamePlaceholders.playerName(playerCode),
        quality = VideoQuality(quality),
        status = status,
        progress = progress,
        totalBytes = totalBytes,
        downloadedBytes = downloadedBytes,
        playbackSource = playbackSource,
        errorMessage = errorMessage,
    )
}

/**
 * Maps a raw [VideoPartEntity.status] string to a [CacheStatus], or `null` for an unknown value.
 */
private fun toCacheStatusOrNull(status: String): CacheStatus? = when (status) {
    "WAITING_CREDENTIAL", "QUEUED", "PENDING" -> CacheStatus.QUEUED
    "PAUSED" -> CacheStatus.PAUSED
    "PROBING", "DOWNLOADING" -> CacheStatus.DOWNLOADING
    "COMPLETED" -> CacheStatus.COMPLETED
    "CANCELLED", "FAILED" -> CacheStatus.FAILED
    else -> null
}
