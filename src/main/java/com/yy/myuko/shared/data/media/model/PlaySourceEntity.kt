/*
 * Room row for one player code of a video; the two-column key allows at most one row per pair.
 */
package com.yy.myuko.shared.data.media.model

import androidx.room.Entity

@Entity(
    tableName = "video_play_source",
    primaryKeys = ["videoId", "playerCode"],
)
data class PlaySourceEntity(
    val videoId: Long,
    val playerCode: String,
    val playerName: String,
    val sortOrder: Int,
    val lastSeenRemoteAt: Long?,
    val updatedAt: Long,
)
