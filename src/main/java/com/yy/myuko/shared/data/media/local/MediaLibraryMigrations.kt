/*
 * Defines Room migrations that bring the media library database from schema version 2 up to 7, one
 * step at a time. Each object is bound to a fixed from/to pair and runs its SQL statements in
 * order on the connection Room passes in. None of them alters or copies existing rows; they only
 * create tables and indexes, so an upgrade from 2 to 7 must run all five in sequence. Room checks
 * the resulting schema against its entities after migrating, so the column names, types,
 * nullability and primary keys here must match those entities exactly.
 */
package com.yy.myuko.shared.data.media.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Adds per-viewer play history, keyed by viewer, video, player code and episode name, so a viewer
 * gets one row per episode per player, plus a tombstone table keyed by viewer and video.
 */
val MEDIA_LIBRARY_MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        // Plain CREATE TABLE without IF NOT EXISTS, so this statement throws and the migration
        // aborts if play_history already exists.
        connection.execSQL(
            """
            CREATE TABLE play_history (
                viewerKey TEXT NOT NULL,
                videoId INTEGER NOT NULL,
                playerCode TEXT NOT NULL,
                episodeName TEXT NOT NULL,
                episodeNum INTEGER NOT NULL,
                playPositionMs INTEGER NOT NULL,
                durationMs INTEGER NOT NULL,
                createdAt INTEGER NOT NULL,
                updatedAt INTEGER NOT NULL,
                PRIMARY KEY(viewerKey, videoId, playerCode, episodeName)
            )
            """.trimIndent(),
        )
        // Indexes use IF NOT EXISTS and Room's index_<table>_<column> naming, which lines them up
        // with the indexes Room derives for the entity.
        connection.execSQL("CREATE INDEX IF NOT EXISTS index_play_history_viewerKey ON play_history (viewerKey)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS index_play_history_updatedAt ON play_history (updatedAt)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS index_play_history_videoId ON play_history (videoId)")
        // The tombstone key is only (viewerKey, videoId), with no player or episode, so at most
        // one tombstone row exists per viewer and video.
        connection.execSQL(
            """
            CREATE TABLE play_history_delete_tombstone (
                viewerKey TEXT NOT NULL,
                videoId INTEGER NOT NULL,
                deletedAt INTEGER NOT NULL,
                PRIMARY KEY(viewerKey, videoId)
            )
            """.trimIndent(),
        )
        connection.execSQL("CREATE INDEX IF NOT EXISTS index_play_history_delete_tombstone_viewerKey ON play_history_delete_tombstone (viewerKey)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS index_play_history_delete_tombstone_deletedAt ON play_history_delete_tombstone (deletedAt)")
    }
}

/**
 * Adds a per-episode watch state with no viewer or player column; its key (videoId, episodeNum)
 * allows one row per episode of a video.
 */
val MEDIA_LIBRARY_MIGRATION_3_4: Migration = object : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            CREATE TABLE episode_watch_state (
                videoId INTEGER NOT NULL,
                episodeNum INTEGER NOT NULL,
                positionMs INTEGER NOT NULL,
                durationMs INTEGER NOT NULL,
                updatedAt INTEGER NOT NULL,
                PRIMARY KEY(videoId, episodeNum)
            )
            """.trimIndent(),
        )
        connection.execSQL("CREATE INDEX IF NOT EXISTS index_episode_watch_state_videoId ON episode_watch_state (videoId)")
    }
}

/**
 * Here videoId is TEXT, unlike the INTEGER videoId of the other tables, so snapshot rows must be
 * written and queried with string ids.
 */
val MEDIA_LIBRARY_MIGRATION_4_5: Migration = object : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {
        // downloadProtected is an INTEGER flag with a SQL default of 0, so an insert that omits
        // the column stores 0.
        connection.execSQL(
            """
            CREATE TABLE danmaku_snapshot (
                videoId TEXT NOT NULL,
                playerCode TEXT NOT NULL,
                episodeNum INTEGER NOT NULL,
                payload TEXT NOT NULL,
                updatedAt INTEGER NOT NULL,
                downloadProtected INTEGER NOT NULL DEFAULT 0,
                PRIMARY KEY(videoId, playerCode, episodeNum)
            )
            """.trimIndent(),
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS index_danmaku_snapshot_videoId ON danmaku_snapshot (videoId)",
        )
    }
}

/**
 * Uses CREATE TABLE IF NOT EXISTS, so running it against a database that already holds these
 * tables does not fail; home_feed keeps one header row per (categoryId, feedType).
 */
val MEDIA_LIBRARY_MIGRATION_5_6: Migration = object : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            CREATE TABLE IF NOT EXISTS home_feed (
                categoryId TEXT NOT NULL,
                feedType TEXT NOT NULL,
                title TEXT NOT NULL,
                updateTime INTEGER NOT NULL,
                hasMore INTEGER NOT NULL,
                pageTotal INTEGER NOT NULL,
                pageCount INTEGER NOT NULL,
                updatedAt INTEGER NOT NULL,
                PRIMARY KEY(categoryId, feedType)
            )
            """.trimIndent(),
        )
        // Entries are keyed by position within (categoryId, feedType), so each slot in a feed
        // holds one video, and the three badge columns are the only nullable ones.
        connection.execSQL(
            """
            CREATE TABLE IF NOT EXISTS home_feed_video (
                categoryId TEXT NOT NULL,
                feedType TEXT NOT NULL,
                position INTEGER NOT NULL,
                videoId INTEGER NOT NULL,
                posterUrl TEXT NOT NULL,
                playCount INTEGER NOT NULL,
                tags TEXT NOT NULL,
                badgeTagId TEXT,
                badgeTagName TEXT,
                badgeLevelId TEXT,
                PRIMARY KEY(categoryId, feedType, position)
            )
            """.trimIndent(),
        )
    }
}

/**
 * Follows the same header-plus-items pattern as 5_6 for video modules: one snapshot row per
 * category, modules keyed by (categoryId, moduleId), and videos keyed by position within each
 * module.
 */
val MEDIA_LIBRARY_MIGRATION_6_7: Migration = object : Migration(6, 7) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            CREATE TABLE IF NOT EXISTS home_video_modules_snapshot (
                categoryId TEXT NOT NULL,
                moduleCount INTEGER NOT NULL,
                updatedAt INTEGER NOT NULL,
                PRIMARY KEY(categoryId)
            )
            """.trimIndent(),
        )
        // Flags such as builtin and the display columns are INTEGER because SQLite has no boolean
        // type; boardTabsJson is stored as TEXT.
        connection.execSQL(
            """
            CREATE TABLE IF NOT EXISTS home_video_module (
                categoryId TEXT NOT NULL,
                moduleId TEXT NOT NULL,
                position INTEGER NOT NULL,
                name TEXT NOT NULL,
                source TEXT NOT NULL,
                cover TEXT NOT NULL,
                layout TEXT NOT NULL,
                displayCount INTEGER NOT NULL,
                displayRows INTEGER NOT NULL,
                returnLimit INTEGER NOT NULL,
                builtin INTEGER NOT NULL,
                displayTitle INTEGER NOT NULL,
                displayEpisode INTEGER NOT NULL,
                displayBadge INTEGER NOT NULL,
                displayRank INTEGER NOT NULL,
                boardTabsJson TEXT NOT NULL,
                videoCount INTEGER NOT NULL,
                PRIMARY KEY(categoryId, moduleId)
            )
            """.trimIndent(),
        )
        // Has the same columns as home_feed_video, with moduleId in place of feedType in the key.
        connection.execSQL(
            """
            CREATE TABLE IF NOT EXISTS home_video_module_video (
                categoryId TEXT NOT NULL,
                moduleId TEXT NOT NULL,
                position INTEGER NOT NULL,
                videoId INTEGER NOT NULL,
                posterUrl TEXT NOT NULL,
                playCount INTEGER NOT NULL,
                tags TEXT NOT NULL,
                badgeTagId TEXT,
                badgeTagName TEXT,
                badgeLevelId TEXT,
                PRIMARY KEY(categoryId, moduleId, position)
            )
            """.trimIndent(),
        )
    }
}
