/*
 * Supplies the SQL text and the value binding for each task or part written or deleted through the
 * DAO. The adapter fills the statement's placeholders from the entity. Each pair of REPLACE and
 * IGNORE insert adapters shares one bind helper, so the two differ only in their conflict clause.
 */
package com.yy.myuko.business.videodownload.persistence

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Insert and delete adapters used by [VideoDownloadDao_Impl]. Bind positions are 1-based and
 * follow the column order of each statement.
 */
internal class VideoTaskInsertAdapter : EntityInsertAdapter<VideoTaskEntity>() {
    /**
     * When a row with the same vid already exists, OR REPLACE removes it and writes the new
     * values.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `video_task` (`vid`,`coverUrl`,`coverLocalPath`,`createdAt`,`lastAccessedAt`,`totalSizeBytes`,`legacyVid`,`localOnly`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: VideoTaskEntity) {
        bindVideoTask(statement, entity)
    }
}

internal class VideoTaskInsertIgnoreAdapter : EntityInsertAdapter<VideoTaskEntity>() {
    /**
     * When a row with the same vid already exists, it is left as it was and the new values are
     * dropped.
     */
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `video_task` (`vid`,`coverUrl`,`coverLocalPath`,`createdAt`,`lastAccessedAt`,`totalSizeBytes`,`legacyVid`,`localOnly`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: VideoTaskEntity) {
        bindVideoTask(statement, entity)
    }
}

/**
 * An id of 0 binds NULL, so SQLite assigns the next rowid for a new part.
 */
internal class VideoPartInsertAdapter : EntityInsertAdapter<VideoPartEntity>() {
    /**
     * REPLACE also resolves a clash on the unique (vid, episodeNum, quality, playerCode) index.
     * For example, if a part with id 7 holds vid 5, episode 1 and the same quality and player
     * code, inserting an entity with id 0 and those values deletes row 7 and stores a row with a
     * fresh id.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `video_part` (`id`,`vid`,`playerCode`,`sourceUrl`,`localPath`,`protocolType`,`mediaFileExt`,`status`,`progress`,`downloadedBytes`,`totalBytes`,`hlsSegmentIndex`,`hlsSegmentCount`,`retryCount`,`errorMessage`,`updatedAt`,`quality`,`episodeNum`,`headersJson`,`sourceFingerprint`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: VideoPartEntity) {
        bindVideoPart(statement, entity)
    }
}

internal class VideoPartInsertIgnoreAdapter : EntityInsertAdapter<VideoPartEntity>() {
    /**
     * A clash on either id or the four-column unique index keeps the existing part unchanged.
     */
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `video_part` (`id`,`vid`,`playerCode`,`sourceUrl`,`localPath`,`protocolType`,`mediaFileExt`,`status`,`progress`,`downloadedBytes`,`totalBytes`,`hlsSegmentIndex`,`hlsSegmentCount`,`retryCount`,`errorMessage`,`updatedAt`,`quality`,`episodeNum`,`headersJson`,`sourceFingerprint`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: VideoPartEntity) {
        bindVideoPart(statement, entity)
    }
}

internal class VideoTaskDeleteAdapter : EntityDeleteOrUpdateAdapter<VideoTaskEntity>() {
    /**
     * Only the primary key is bound, so the entity's other fields do not affect which row is
     * deleted. Its parts are removed by the foreign-key cascade.
     */
    override fun createQuery(): String = "DELETE FROM `video_task` WHERE `vid` = ?"

    override fun bind(statement: SQLiteStatement, entity: VideoTaskEntity) {
        statement.bindLong(1, entity.vid)
    }
}

internal class VideoPartDeleteAdapter : EntityDeleteOrUpdateAdapter<VideoPartEntity>() {
    /**
     * Matches by id alone, so an entity with id 0 deletes no row.
     */
    override fun createQuery(): String = "DELETE FROM `video_part` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: VideoPartEntity) {
        statement.bindLong(1, entity.id)
    }
}

/**
 * Bind positions 1 to 8 follow the column list shared by both task insert queries.
 */
private fun bindVideoTask(statement: SQLiteStatement, entity: VideoTaskEntity) {
    statement.bindLong(1, entity.vid)
    statement.bindText(2, entity.coverUrl)
    val _tmpCoverLocalPath: String? = entity.coverLocalPath
    if (_tmpCoverLocalPath == null) {
        statement.bindNull(3)
    } else {
        statement.bindText(3, _tmpCoverLocalPath)
    }
    statement.bindLong(4, entity.createdAt)
    statement.bindLong(5, entity.lastAccessedAt)
    statement.bindLong(6, entity.totalSizeBytes)
    val _tmpLegacyVid: Long? = entity.legacyVid
    if (_tmpLegacyVid == null) {
        statement.bindNull(7)
    } else {
        statement.bindLong(7, _tmpLegacyVid)
    }
    // localOnly is stored as 1 or 0, which matches the INTEGER column with DEFAULT 0.
    statement.bindLong(8, if (entity.localOnly) 1L else 0L)
}

private fun bindVideoPart(statement: SQLiteStatement, entity: VideoPartEntity) {
    // Position 1 feeds nullif(?, 0), so an id of 0 reaches SQLite as NULL.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.vid)
    statement.bindText(3, entity.playerCode)
    statement.bindText(4, entity.sourceUrl)
    statement.bindText(5, entity.localPath)
    bindNullableText(statement, 6, entity.protocolType)
    bindNullableText(statement, 7, entity.mediaFileExt)
    statement.bindText(8, entity.status)
    // progress is widened to double for the REAL column.
    statement.bindDouble(9, entity.progress.toDouble())
    statement.bindLong(10, entity.downloadedBytes)
    statement.bindLong(11, entity.totalBytes)
    statement.bindLong(12, entity.hlsSegmentIndex.toLong())
    statement.bindLong(13, entity.hlsSegmentCount.toLong())
    statement.bindLong(14, entity.retryCount.toLong())
    bindNullableText(statement, 15, entity.errorMessage)
    statement.bindLong(16, entity.updatedAt)
    statement.bindText(17, entity.quality)
    statement.bindLong(18, entity.episodeNum.toLong())
    bindNullableText(statement, 19, entity.headersJson)
    bindNullableText(statement, 20, entity.sourceFingerprint)
}

/**
 * Binds NULL for a null string so that nullable text columns store SQL NULL.
 */
private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) {
        statement.bindNull(index)
    } else {
        statement.bindText(index, value)
    }
}
