package com.yy.myuko.shared.data.playhistory.model

import androidx.room.Entity
import androidx.room.Index

/**
 * Legacy record of a video the viewer deleted from history in AppDatabase (video id as text).
 */
@Entity(
    tableName = "play_history_delete_tombstone",
    primaryKeys = ["viewerKey", "videoId"],
    indices = [
        Index(value = ["viewerKey"]),
        Index(value = ["deletedAt"]),
    ],
)
data class PlayHistoryDeleteTombstoneEntity(
    val viewerKey: String,
    val videoId: String,
    val deletedAt: Long,
)
