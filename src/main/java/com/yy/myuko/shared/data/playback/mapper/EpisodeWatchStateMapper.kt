/*
 * Converts between the stored watch-state entity and the domain watch-progress model by copying
 * the same five fields one-to-one, with no validation or unit change either way.
 */
package com.yy.myuko.shared.data.playback.mapper

import com.yy.myuko.shared.data.playback.model.EpisodeWatchStateEntity
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress

internal fun EpisodeWatchStateEntity.toDomain(): EpisodeWatchProgress {
    return EpisodeWatchProgress(
        videoId = videoId,
        episodeNum = episodeNum,
        positionMs = positionMs,
        durationMs = durationMs,
        updatedAt = updatedAt,
    )
}

internal fun EpisodeWatchProgress.toEntity(): EpisodeWatchStateEntity {
    return EpisodeWatchStateEntity(
        videoId = videoId,
        episodeNum = episodeNum,
        positionMs = positionMs,
        durationMs = durationMs,
        updatedAt = updatedAt,
    )
}
