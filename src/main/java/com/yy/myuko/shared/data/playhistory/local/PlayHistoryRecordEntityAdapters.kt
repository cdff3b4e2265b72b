/*
 * Room insert adapters write play-history records and delete tombstones into their two tables, and
 * each adapter pairs one INSERT statement with a bind function. The REPLACE variants overwrite a
 * stored row with the same primary key. The IGNORE variants keep the stored row and drop the new
 * one. Both variants of a table share one private binder, so the column order in both SQL strings
 * has to match that binder's indices.
 */
package com.yy.myuko.shared.data.playhistory.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryTombstoneEntity

/**
 * Insert adapters of [PlayHistoryRecordDao_Impl]: the plain ones replace a row with the same key,
 * the Ignore ones keep the stored row.
 */
internal class PlayHistoryRecordEntityInsertAdapter : EntityInsertAdapter<PlayHistoryRecordEntity>() {
    /**
     * The nine columns are listed in the order bindRecord fills them (1 to 9). Adding a column
     * means editing both record SQL strings and bindRecord together.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `play_history` (`viewerKey`,`videoId`,`playerCode`,`episodeName`,`episodeNum`,`playPositionMs`,`durationMs`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PlayHistoryRecordEntity) {
        bindRecord(statement, entity)
    }
}

internal class PlayHistoryRecordEntityIgnoreInsertAdapter : EntityInsertAdapter<PlayHistoryRecordEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `play_history` (`viewerKey`,`videoId`,`playerCode`,`episodeName`,`episodeNum`,`playPositionMs`,`durationMs`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PlayHistoryRecordEntity) {
        bindRecord(statement, entity)
    }
}

/**
 * The tombstone key is viewerKey plus videoId. Deleting the same video again through this adapter
 * refreshes deletedAt, while the Ignore adapter keeps the first deletedAt.
 */
internal class PlayHistoryTombstoneEntityInsertAdapter : EntityInsertAdapter<PlayHistoryTombstoneEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `play_history_delete_tombstone` (`viewerKey`,`videoId`,`deletedAt`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PlayHistoryTombstoneEntity) {
        bindTombstone(statement, entity)
    }
}

internal class PlayHistoryTombstoneEntityIgnoreInsertAdapter : EntityInsertAdapter<PlayHistoryTombstoneEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `play_history_delete_tombstone` (`viewerKey`,`videoId`,`deletedAt`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PlayHistoryTombstoneEntity) {
        bindTombstone(statement, entity)
    }
}

/**
 * SQLite parameters are 1-based, and index i fills the i-th `?`, which is the i-th column named in
 * the INSERT.
 */
private fun bindRecord(statement: SQLiteStatement, entity: PlayHistoryRecordEntity) {
    statement.bindText(1, entity.viewerKey)
    statement.bindLong(2, entity.videoId)
    statement.bindText(3, entity.playerCode)
    statement.bindText(4, entity.episodeName)
    // episodeNum is an Int, widened because SQLite binds integers as 64-bit. For example, 12 is
    // bound as 12L.
    statement.bindLong(5, entity.episodeNum.toLong())
    statement.bindLong(6, entity.playPositionMs)
    statement.bindLong(7, entity.durationMs)
    statement.bindLong(8, entity.createdAt)
    statement.bindLong(9, entity.updatedAt)
}

private fun bindTombstone(statement: SQLiteStatement, entity: PlayHistoryTombstoneEntity) {
    statement.bindText(1, entity.viewerKey)
    statement.bindLong(2, entity.videoId)
    statement.bindLong(3, entity.deletedAt)
}
