package com.yy.myuko.business.videodownload.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/*
 * Steps from version 2 (the oldest the app still migrates from) to version 6. The earlier shapes
 * follow from the current entities: the columns that carry defaults (headersJson,
 * sourceFingerprint, legacyVid, localOnly) were added later, and the names that now wait in the
 * media_snapshot_export_* tables (video name and aspect ratio, player and episode names) were
 * columns of video_task and video_part until version 6.
 */

/**
 * Adds the per-part request headers of a download source.
 */
val VIDEO_DOWNLOAD_MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE video_part ADD COLUMN headersJson TEXT")
    }
}

/**
 * Adds the fingerprint of the source a part was inspected against.
 */
val VIDEO_DOWNLOAD_MIGRATION_3_4: Migration = object : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE video_part ADD COLUMN sourceFingerprint TEXT")
    }
}

/**
 * Adds the old-app id of an imported task and the flag of tasks whose id is still local-only.
 */
val VIDEO_DOWNLOAD_MIGRATION_4_5: Migration = object : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE video_task ADD COLUMN legacyVid INTEGER")
        connection.execSQL("ALTER TABLE video_task ADD COLUMN localOnly INTEGER NOT NULL DEFAULT 0")
    }
}

/**
 * Moves the media names out of the download tables: they are copied into the two export tables
 * (which BackfillMediaLibraryUseCase later hands to the media library and clears), then
 * video_task and video_part are rebuilt without them. Foreign keys are not enforced while Room
 * migrates, so the parent table can be rebuilt under its parts.
 */
val VIDEO_DOWNLOAD_MIGRATION_5_6: Migration = object : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_snapshot_export_task` (`vid` INTEGER NOT NULL, `videoName` TEXT NOT NULL, `defaultAspectRatio` TEXT, PRIMARY KEY(`vid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_snapshot_export_part` (`vid` INTEGER NOT NULL, `playerCode` TEXT NOT NULL, `episodeNum` INTEGER NOT NULL, `playerName` TEXT NOT NULL, `episodeName` TEXT NOT NULL, PRIMARY KEY(`vid`, `playerCode`, `episodeNum`))")
        connection.execSQL("INSERT OR IGNORE INTO media_snapshot_export_task (vid, videoName, defaultAspectRatio) SELECT vid, videoName, defaultAspectRatio FROM video_task")
        // Several qualities of one episode share the names; the first row wins.
        connection.execSQL("INSERT OR IGNORE INTO media_snapshot_export_part (vid, playerCode, episodeNum, playerName, episodeName) SELECT vid, playerCode, episodeNum, playerName, episodeName FROM video_part")

        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_task_new` (`vid` INTEGER NOT NULL, `coverUrl` TEXT NOT NULL, `coverLocalPath` TEXT, `createdAt` INTEGER NOT NULL, `lastAccessedAt` INTEGER NOT NULL, `totalSizeBytes` INTEGER NOT NULL, `legacyVid` INTEGER, `localOnly` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`vid`))")
        connection.execSQL("INSERT INTO video_task_new (vid, coverUrl, coverLocalPath, createdAt, lastAccessedAt, totalSizeBytes, legacyVid, localOnly) SELECT vid, coverUrl, coverLocalPath, createdAt, lastAccessedAt, totalSizeBytes, legacyVid, localOnly FROM video_task")
        connection.execSQL("DROP TABLE video_task")
        connection.execSQL("ALTER TABLE video_task_new RENAME TO video_task")

        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_part_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vid` INTEGER NOT NULL, `playerCode` TEXT NOT NULL, `sourceUrl` TEXT NOT NULL, `localPath` TEXT NOT NULL, `protocolType` TEXT, `mediaFileExt` TEXT, `status` TEXT NOT NULL, `progress` REAL NOT NULL, `downloadedBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `hlsSegmentIndex` INTEGER NOT NULL, `hlsSegmentCount` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `errorMessage` TEXT, `updatedAt` INTEGER NOT NULL, `quality` TEXT NOT NULL, `episodeNum` INTEGER NOT NULL, `headersJson` TEXT, `sourceFingerprint` TEXT, FOREIGN KEY(`vid`) REFERENCES `video_task`(`vid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("INSERT INTO video_part_new (id, vid, playerCode, sourceUrl, localPath, protocolType, mediaFileExt, status, progress, downloadedBytes, totalBytes, hlsSegmentIndex, hlsSegmentCount, retryCount, errorMessage, updatedAt, quality, episodeNum, headersJson, sourceFingerprint) SELECT id, vid, playerCode, sourceUrl, localPath, protocolType, mediaFileExt, status, progress, downloadedBytes, totalBytes, hlsSegmentIndex, hlsSegmentCount, retryCount, errorMessage, updatedAt, quality, episodeNum, headersJson, sourceFingerprint FROM video_part")
        connection.execSQL("DROP TABLE video_part")
        connection.execSQL("ALTER TABLE video_part_new RENAME TO video_part")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_video_part_vid` ON `video_part` (`vid`)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_part_vid_episodeNum_quality_playerCode` ON `video_part` (`vid`, `episodeNum`, `quality`, `playerCode`)")
    }
}
