package com.yy.myuko.business.videodownload.persistence

import androidx.room.Entity

/**
 * Player and episode names that video_part held before version 6, one row per video, player code
 * and episode, waiting for the media-library backfill.
 */
@Entity(
    tableName = "media_snapshot_export_part",
    primaryKeys = ["vid", "playerCode", "episodeNum"],
)
data class MediaSnapshotExportPartEntity(
    val vid: Long,
    val playerCode: String,
    val episodeNum: Int,
    val playerName: String,
    val episodeName: String,
)
