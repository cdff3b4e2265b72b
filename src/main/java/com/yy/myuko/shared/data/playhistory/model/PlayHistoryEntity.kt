package com.yy.myuko.shared.data.playhistory.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * Legacy play-history row of AppDatabase, with the video id as text. One row per viewer, video,
 * player code and episode name.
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
data class PlayHistoryEntity(
    val viewerKey: String,
    val videoId: String,
    val videoTitle: String,
    val playerCode: String,
    val episodeName: String,
    val episodeNum: Int,
    val playPositionMs: Long,
    val durationMs: Long,
    val createdAt: Long,
    val updatedAt: Long,
    @ColumnInfo(defaultValue = "") val coverUrl: String = "",
)
