package com.yy.myuko.business.videodownload.persistence

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Download tasks and parts, plus the media names waiting to move into the media library. Version
 * 6 is the end of the VIDEO_DOWNLOAD_MIGRATION_2_3 ... 5_6 chain that VideoDownloaderModule
 * registers; [VideoDownloadDatabase_Impl] holds the matching schema.
 */
@Database(
    entities = [
        VideoTaskEntity::class,
        VideoPartEntity::class,
        MediaSnapshotExportTaskEntity::class,
        MediaSnapshotExportPartEntity::class,
    ],
    version = 6,
    exportSchema = true,
)
abstract class VideoDownloadDatabase : RoomDatabase() {
    abstract val videoDownloadDao: VideoDownloadDao

    abstract val videoCacheLookup: VideoCacheLookup
}
