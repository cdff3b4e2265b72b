package com.yy.myuko.shared.data.playback.model

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key allows one row per (videoId, episodeNum); the videoId index serves lookups of
 * all episodes of one video.
 *
 * Equality compares progress and timestamp too, so two states of the same episode with different
 * positions are unequal.
 */
@Entity(indices = [Index("videoId")], primaryKeys = ["videoId", "episodeNum"], tableName = "episode_watch_state")
data class EpisodeWatchStateEntity(
    val videoId: Long,
    val episodeNum: Int,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
)
