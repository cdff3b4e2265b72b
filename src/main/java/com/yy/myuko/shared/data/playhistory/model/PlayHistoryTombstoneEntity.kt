package com.yy.myuko.shared.data.playhistory.model

import androidx.room.Entity
import androidx.room.Index

/**
 * Records that a viewer deleted a video from history, so cloud sync does not bring it back; one
 * per viewer and video.
 */
@Entity(
    tableName = "play_history_delete_tombstone",
    primaryKeys = ["viewerKey", "videoId"],
    indices = [
        Index(value = ["viewerKey"]),
        Index(value = ["deletedAt"]),
    ],
)
data class PlayHistoryTombstoneEntity(
    val viewerKey: String,
    val videoId: Long,
    val deletedAt: Long,
)
