package com.yy.myuko.business.videodownload.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Video name and aspect ratio that video_task held before version 6, kept here until
 * BackfillMediaLibraryUseCase has copied them into the media library.
 */
@Entity(tableName = "media_snapshot_export_task")
data class MediaSnapshotExportTaskEntity(
    @PrimaryKey val vid: Long,
    val videoName: String,
    val defaultAspectRatio: String?,
)
