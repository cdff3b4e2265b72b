/*
 * Room play_history row holding a viewer's playback position and duration for one video episode.
 */
package com.yy.myuko.shared.data.playhistory.model

import androidx.room.Entity
import androidx.room.Index

/**
 * The four-column key allows one row per viewer, video, playerCode and episode name, so any repeat
 * of that key conflicts.
 */
@Entity(
    tableName = "play_history",
    primaryKeys = ["viewerKey", "videoId", "playerCode", "episodeName"],
    indices = [
        Index(value = ["viewerKey"]),
        Index(value = ["updatedAt"]),
        Index(value = ["videoId"]),
    ],
)
data class PlayHistoryRecordEntity(
    val viewerKey: String,
    val videoId: Long,
    val playerCode: String,
    val episodeName: String,
    val episodeNum: Int,
    val playPositionMs: Long,
    val durationMs: Long,
    val createdAt: Long,
    val updatedAt: Long,
)
