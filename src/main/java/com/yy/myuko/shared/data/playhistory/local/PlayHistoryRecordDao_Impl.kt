/*
 * Stores and reads per-viewer play history rows and delete tombstones in SQLite through Room. Each
 * public override gets a connection from the database, either with performSuspending and read-only
 * or transactional flags, or with createFlow for observed queries. It then passes that connection
 * to a private function of the same name that does the statement work. Writes go through four
 * insert adapter fields, and other operations run explicit SQL that binds parameters, resolves
 * result columns by name, maps each row into PlayHistoryRecordWithMeta or
 * PlayHistoryTombstoneEntity, and closes the statement in a finally block. Trimming old history is
 * a separate step that callers run through cleanExcessEpisodesPerVideo and cleanExcessVideos.
 */
package com.yy.myuko.shared.data.playhistory.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryTombstoneEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements PlayHistoryRecordDao over the given RoomDatabase. Its only state is the database and
 * four insert adapters built once at construction; no connection is kept between calls, and each
 * call gets its connection from the database.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PlayHistoryRecordDao_Impl(
    private val __db: RoomDatabase,
) : PlayHistoryRecordDao {
    /**
     * Used only by upsert for single record writes; any conflict handling lives in the adapter
     * class, not in this file.
     */
    private val insertAdapterOfPlayHistoryRecordEntity:
            EntityInsertAdapter<PlayHistoryRecordEntity> = PlayHistoryRecordEntityInsertAdapter()

    /**
     * Kept separate from the upsert adapter; only insertIgnore uses it, for batch record writes.
     */
    private val insertAdapterOfPlayHistoryRecordEntityIgnore:
            EntityInsertAdapter<PlayHistoryRecordEntity> =
        PlayHistoryRecordEntityIgnoreInsertAdapter()

    /**
     * Used only by upsertDeleteTombstone for single tombstone writes.
     */
    private val insertAdapterOfPlayHistoryTombstoneEntity:
            EntityInsertAdapter<PlayHistoryTombstoneEntity> =
        PlayHistoryTombstoneEntityInsertAdapter()

    /**
     * Used only by insertTombstoneIgnore for batch tombstone writes.
     */
    private val insertAdapterOfPlayHistoryTombstoneEntityIgnore:
            EntityInsertAdapter<PlayHistoryTombstoneEntity> =
        PlayHistoryTombstoneEntityIgnoreInsertAdapter()

    /**
     * Opens a writable transaction and runs the adapter inside it. The inner call resolves to the
     * private overload that takes the connection, not to this suspend function, because of its
     * extra connection parameter.
     */
    override suspend fun upsert(entity: PlayHistoryRecordEntity): Unit = performSuspending(db =
            __db, isReadOnly = false, inTransaction = true) { _connection ->
        upsert(_connection, entity)
    }

    /**
     * Same pattern as upsert, but for the tombstone table: a writable transaction around a single
     * adapter insert.
     */
    override suspend fun upsertDeleteTombstone(entity: PlayHistoryTombstoneEntity): Unit =
            performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
        upsertDeleteTombstone(_connection, entity)
    }

    /**
     * The whole list is inserted inside one transaction, so an exception partway through rolls
     * back the items this call already wrote. An empty list still opens and commits the
     * transaction.
     */
    override suspend fun insertIgnore(items: List<PlayHistoryRecordEntity>): Unit =
            performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
        insertIgnore(_connection, items)
    }

    /**
     * Batch tombstone insert with the same all-in-one-transaction behaviour as insertIgnore.
     */
    override suspend fun insertTombstoneIgnore(items: List<PlayHistoryTombstoneEntity>): Unit =
            performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
        insertTombstoneIgnore(_connection, items)
    }

    /**
     * Read-only and without a transaction, because it runs a single SELECT and needs no atomicity
     * with other statements.
     */
    override suspend fun getHistoryByEpisode(
        videoId: Long,
        playerCode: String,
        episodeName: String,
    ): PlayHistoryRecordWithMeta? = performSuspending(db = __db, isReadOnly = true, inTransaction =
            false) { _connection ->
        getHistoryByEpisode(_connection, videoId, playerCode, episodeName)
    }

    /**
     * Read-only single SELECT that returns the newest row for the video, or null.
     */
    override suspend fun getHistoryByVideo(videoId: Long): PlayHistoryRecordWithMeta? =
            performSuspending(db = __db, isReadOnly = true, inTransaction = false) { _connection ->
        getHistoryByVideo(_connection, videoId)
    }

    /**
     * Read-only single SELECT that returns the newest row in the whole table, or null.
     */
    override suspend fun getLatestHistory(): PlayHistoryRecordWithMeta? = performSuspending(db =
            __db, isReadOnly = true, inTransaction = false) { _connection ->
        getLatestHistory(_connection)
    }

    /**
     * Observes both play_history and video_detail because the query joins them. An edit to a title
     * or cover in video_detail re-emits the list just as a history change does. Dropping a table
     * from this array would stop refreshes caused by that table.
     */
    public override fun getRecentVideoHistory(): Flow<List<PlayHistoryRecordWithMeta>> =
            createFlow(db = __db, inTransaction = false, tableNames = arrayOf("play_history",
            "video_detail")) { _connection ->
        getRecentVideoHistory(_connection)
    }

    /**
     * One-shot counterpart of getRecentVideoHistory that returns every video's newest row instead
     * of stopping at 10.
     */
    override suspend fun getAllRecentVideoHistory(): List<PlayHistoryRecordWithMeta> =
            performSuspending(db = __db, isReadOnly = true, inTransaction = false) { _connection ->
        getAllRecentVideoHistory(_connection)
    }

    /**
     * Read-only; returns each videoId that has at least one history row.
     */
    override suspend fun listAllVideoIds(): List<Long> = performSuspending(db = __db, isReadOnly =
            true, inTransaction = false) { _connection ->
        listAllVideoIds(_connection)
    }

    /**
     * Read-only; returns each videoId that has at least one tombstone row, for any viewer.
     */
    override suspend fun listAllTombstoneVideoIds(): List<Long> = performSuspending(db = __db,
            isReadOnly = true, inTransaction = false) { _connection ->
        listAllTombstoneVideoIds(_connection)
    }

    /**
     * Transactional single DELETE that removes every history row of the video.
     */
    override suspend fun deleteByVideo(videoId: Long): Unit = performSuspending(db = __db,
            isReadOnly = false, inTransaction = true) { _connection ->
        deleteByVideo(_connection, videoId)
    }

    /**
     * The interface's body runs in one transaction: the tombstone and the delete commit together.
     */
    override suspend fun deleteHistoryAndAddTombstone(viewerKey: String, videoId: Long): Unit =
            performInTransactionSuspending(__db) {
        super@PlayHistoryRecordDao_Impl.deleteHistoryAndAddTombstone(viewerKey, videoId)
    }

    /**
     * Keeps the five newest rows per videoId. This step never removes a video's newest row, so
     * each video's MAX(updatedAt) stays the same, and running it before or after cleanExcessVideos
     * gives the same final table.
     */
    override suspend fun cleanExcessEpisodesPerVideo(): Unit = performSuspending(db = __db,
            isReadOnly = false, inTransaction = true) { _connection ->
        cleanExcessEpisodesPerVideo(_connection)
    }

    /**
     * Keeps only the 100 videos with the most recent activity; see the SQL below for how they are
     * ranked.
     */
    override suspend fun cleanExcessVideos(): Unit = performSuspending(db = __db, isReadOnly =
            false, inTransaction = true) { _connection ->
        cleanExcessVideos(_connection)
    }

    /**
     * Transactional DELETE of one viewer's tombstone for one video.
     */
    override suspend fun deleteTombstoneByKey(viewerKey: String, videoId: Long): Unit =
            performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
        deleteTombstoneByKey(_connection, viewerKey, videoId)
    }

    /**
     * Room invalidates per table, so a tombstone change for any viewer re-runs this query. The
     * viewerKey filter only narrows what is emitted, not when the query runs.
     */
    override fun observeDeleteTombstones(viewerKey: String): Flow<List<PlayHistoryTombstoneEntity>>
            = createFlow(db = __db, inTransaction = false, tableNames =
            arrayOf("play_history_delete_tombstone")) { _connection ->
        observeDeleteTombstones(_connection, viewerKey)
    }

    /**
     * One-shot read of the same rows that observeDeleteTombstones emits.
     */
    override suspend fun getDeleteTombstones(viewerKey: String): List<PlayHistoryTombstoneEntity> =
            performSuspending(db = __db, isReadOnly = true, inTransaction = false) { _connection ->
        getDeleteTombstones(_connection, viewerKey)
    }

    /**
     * Runs on the connection that upsert already placed in a transaction, so the adapter itself
     * opens none.
     */
    private fun upsert(_connection: SQLiteConnection, entity: PlayHistoryRecordEntity) {
        this.insertAdapterOfPlayHistoryRecordEntity.insert(_connection, entity)
    }

    /**
     * Runs on the transactional connection opened by upsertDeleteTombstone.
     */
    private fun upsertDeleteTombstone(_connection: SQLiteConnection,
            entity: PlayHistoryTombstoneEntity) {
        this.insertAdapterOfPlayHistoryTombstoneEntity.insert(_connection, entity)
    }

    /**
     * Passes the whole list to the adapter in one call, on the connection that insertIgnore
     * already placed in a transaction.
     */
    private fun insertIgnore(_connection: SQLiteConnection, items: List<PlayHistoryRecordEntity>) {
        this.insertAdapterOfPlayHistoryRecordEntityIgnore.insert(_connection, items)
    }

    /**
     * Batch tombstone insert on the transactional connection opened by insertTombstoneIgnore.
     */
    private fun insertTombstoneIgnore(_connection: SQLiteConnection,
            items: List<PlayHistoryTombstoneEntity>) {
        this.insertAdapterOfPlayHistoryTombstoneEntityIgnore.insert(_connection, items)
    }

    public companion object {
        /**
         * Returns an empty list because every mapped column is read straight into a Long, Int or
         * String, so no type converter takes part.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

/**
 * The WHERE clause has no viewerKey condition and the query has no ORDER BY. If rows for several
 * viewers share the same video, player and episode, the result is whichever matching row SQLite
 * yields first.
 */
private fun getHistoryByEpisode(
    _connection: SQLiteConnection,
    videoId: Long,
    playerCode: String,
    episodeName: String,
): PlayHistoryRecordWithMeta? {
    // The LEFT JOIN keeps a history row even when video_detail has no row for its video, and then
    // videoTitle and coverUrl come back NULL. Only d.title and d.coverUrl are projected, so the
    // name videoId resolves to the history table's column alone.
    val _sql: String = "SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.videoId = ? AND h.playerCode = ? AND h.episodeName = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        // Bind positions are 1-based and follow the order of the placeholders: videoId,
        // playerCode, episodeName.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, videoId)
        _argIndex = 2
        _stmt.bindText(_argIndex, playerCode)
        _argIndex = 3
        _stmt.bindText(_argIndex, episodeName)
        // Columns are looked up by name, so the mapping does not depend on the column order that
        // h.* expands to. A missing column throws before any row is read, and the finally block
        // still closes the statement.
        val _columnIndexOfViewerKey: Int = getColumnIndexOrThrow(_stmt, "viewerKey")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
        val _columnIndexOfEpisodeName: Int = getColumnIndexOrThrow(_stmt, "episodeName")
        val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
        val _columnIndexOfPlayPositionMs: Int = getColumnIndexOrThrow(_stmt, "playPositionMs")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVideoTitle: Int = getColumnIndexOrThrow(_stmt, "videoTitle")
        val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
        val _result: PlayHistoryRecordWithMeta?
        if (_stmt.step()) {
            val _tmpVideoTitle: String?
            if (_stmt.isNull(_columnIndexOfVideoTitle)) {
                _tmpVideoTitle = null
            } else {
                _tmpVideoTitle = _stmt.getText(_columnIndexOfVideoTitle)
            }
            val _tmpCoverUrl: String?
            if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                _tmpCoverUrl = null
            } else {
                _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
            }
            val _tmpEntity: PlayHistoryRecordEntity
            val _tmpViewerKey: String
            _tmpViewerKey = _stmt.getText(_columnIndexOfViewerKey)
            val _tmpVideoId: Long
            _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId)
            val _tmpPlayerCode: String
            _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
            val _tmpEpisodeName: String
            _tmpEpisodeName = _stmt.getText(_columnIndexOfEpisodeName)
            val _tmpEpisodeNum: Int
            // The integer column is read as a 64-bit value and narrowed to the entity's Int field.
            _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
            val _tmpPlayPositionMs: Long
            _tmpPlayPositionMs = _stmt.getLong(_columnIndexOfPlayPositionMs)
            val _tmpDurationMs: Long
            _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            _tmpEntity =
                    PlayHistoryRecordEntity(viewerKey = _tmpViewerKey,
                        videoId = _tmpVideoId,
                        playerCode = _tmpPlayerCode,
                        episodeName = _tmpEpisodeName,
                        episodeNum = _tmpEpisodeNum,
                        playPositionMs = _tmpPlayPositionMs,
                        durationMs = _tmpDurationMs,
                        createdAt = _tmpCreatedAt,
                        updatedAt = _tmpUpdatedAt)
            // Bundles the history row with the joined title and cover, which stay null when the
            // video has no detail row.
            _result = PlayHistoryRecordWithMeta(record = _tmpEntity, videoTitle = _tmpVideoTitle,
                coverUrl = _tmpCoverUrl)
        } else {
            _result = null
        }
        return _result
    } finally {
        // Runs on every exit path, both the normal return and an exception from binding, column
        // lookup or stepping.
        _stmt.close()
    }
}

/**
 * Returns the newest row for the video across all viewers, players and episodes. Example: rows for
 * episode 1 at updatedAt 100 and episode 2 at updatedAt 300 give the episode 2 row.
 */
private fun getHistoryByVideo(_connection: SQLiteConnection, videoId: Long):
        PlayHistoryRecordWithMeta? {
    // ORDER BY updatedAt DESC with LIMIT 1 picks the newest row. When two rows tie on updatedAt,
    // this query does not fix which of them is returned.
    val _sql: String = "SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.videoId = ? ORDER BY h.updatedAt DESC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        var _argIndex: Int = 1
        // The only placeholder, so binding uses position 1.
        _stmt.bindLong(_argIndex, videoId)
        val _columnIndexOfViewerKey: Int = getColumnIndexOrThrow(_stmt, "viewerKey")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
        val _columnIndexOfEpisodeName: Int = getColumnIndexOrThrow(_stmt, "episodeName")
        val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
        val _columnIndexOfPlayPositionMs: Int = getColumnIndexOrThrow(_stmt, "playPositionMs")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVideoTitle: Int = getColumnIndexOrThrow(_stmt, "videoTitle")
        val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
        val _result: PlayHistoryRecordWithMeta?
        if (_stmt.step()) {
            val _tmpVideoTitle: String?
            if (_stmt.isNull(_columnIndexOfVideoTitle)) {
                _tmpVideoTitle = null
            } else {
                _tmpVideoTitle = _stmt.getText(_columnIndexOfVideoTitle)
            }
            val _tmpCoverUrl: String?
            if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                _tmpCoverUrl = null
            } else {
                _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
            }
            val _tmpEntity: PlayHistoryRecordEntity
            val _tmpViewerKey: String
            _tmpViewerKey = _stmt.getText(_columnIndexOfViewerKey)
            val _tmpVideoId: Long
            _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId)
            val _tmpPlayerCode: String
            _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
            val _tmpEpisodeName: String
            _tmpEpisodeName = _stmt.getText(_columnIndexOfEpisodeName)
            val _tmpEpisodeNum: Int
            _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
            val _tmpPlayPositionMs: Long
            _tmpPlayPositionMs = _stmt.getLong(_columnIndexOfPlayPositionMs)
            val _tmpDurationMs: Long
            _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            _tmpEntity =
                    PlayHistoryRecordEntity(viewerKey = _tmpViewerKey,
                        videoId = _tmpVideoId,
                        playerCode = _tmpPlayerCode,
                        episodeName = _tmpEpisodeName,
                        episodeNum = _tmpEpisodeNum,
                        playPositionMs = _tmpPlayPositionMs,
                        durationMs = _tmpDurationMs,
                        createdAt = _tmpCreatedAt,
                        updatedAt = _tmpUpdatedAt)
            // Same wrapping as getHistoryByEpisode: the title and cover are null when no detail
            // row joined.
            _result = PlayHistoryRecordWithMeta(record = _tmpEntity, videoTitle = _tmpVideoTitle,
                coverUrl = _tmpCoverUrl)
        } else {
            _result = null
        }
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Same mapping as getHistoryByVideo but with no WHERE clause, so it returns the newest row in the
 * whole table, or null when the table is empty.
 */
private fun getLatestHistory(_connection: SQLiteConnection): PlayHistoryRecordWithMeta? {
    val _sql: String = "SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId ORDER BY h.updatedAt DESC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        val _columnIndexOfViewerKey: Int = getColumnIndexOrThrow(_stmt, "viewerKey")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
        val _columnIndexOfEpisodeName: Int = getColumnIndexOrThrow(_stmt, "episodeName")
        val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
        val _columnIndexOfPlayPositionMs: Int = getColumnIndexOrThrow(_stmt, "playPositionMs")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVideoTitle: Int = getColumnIndexOrThrow(_stmt, "videoTitle")
        val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
        val _result: PlayHistoryRecordWithMeta?
        if (_stmt.step()) {
            val _tmpVideoTitle: String?
            if (_stmt.isNull(_columnIndexOfVideoTitle)) {
                _tmpVideoTitle = null
            } else {
                _tmpVideoTitle = _stmt.getText(_columnIndexOfVideoTitle)
            }
            val _tmpCoverUrl: String?
            if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                _tmpCoverUrl = null
            } else {
                _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
            }
            val _tmpEntity: PlayHistoryRecordEntity
            val _tmpViewerKey: String
            _tmpViewerKey = _stmt.getText(_columnIndexOfViewerKey)
            val _tmpVideoId: Long
            _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId)
            val _tmpPlayerCode: String
            _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
            val _tmpEpisodeName: String
            _tmpEpisodeName = _stmt.getText(_columnIndexOfEpisodeName)
            val _tmpEpisodeNum: Int
            _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
            val _tmpPlayPositionMs: Long
            _tmpPlayPositionMs = _stmt.getLong(_columnIndexOfPlayPositionMs)
            val _tmpDurationMs: Long
            _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            _tmpEntity =
                    PlayHistoryRecordEntity(viewerKey = _tmpViewerKey,
                        videoId = _tmpVideoId,
                        playerCode = _tmpPlayerCode,
                        episodeName = _tmpEpisodeName,
                        episodeNum = _tmpEpisodeNum,
                        playPositionMs = _tmpPlayPositionMs,
                        durationMs = _tmpDurationMs,
                        createdAt = _tmpCreatedAt,
                        updatedAt = _tmpUpdatedAt)
            _result = PlayHistoryRecordWithMeta(record = _tmpEntity, videoTitle = _tmpVideoTitle,
                coverUrl = _tmpCoverUrl)
        } else {
            _result = null
        }
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Builds the list behind the recent-history Flow: one row per video, namely that video's newest
 * row, for the 10 most recently updated videos. Each emission of the Flow runs this function again
 * on a new connection.
 */
private fun getRecentVideoHistory(_connection: SQLiteConnection):
        List<PlayHistoryRecordWithMeta> {
    // The inner ROW_NUMBER ranks each video's rows by updatedAt, then createdAt, then rowid, all
    // descending, so rn = 1 is exactly one row per video even when timestamps tie. Example: video
    // 7 has rows at updatedAt 100 and 200, so only the 200 row survives. With 12 videos, the outer
    // ORDER BY and LIMIT 10 drop the two whose kept row is oldest.
    val _sql: String = "SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.rowid IN (\n        SELECT rowid FROM (\n            SELECT rowid,\n                   ROW_NUMBER() OVER (\n                       PARTITION BY videoId\n                       ORDER BY updatedAt DESC, createdAt DESC, rowid DESC\n                   ) as rn\n            FROM play_history\n        ) WHERE rn = 1\n    ) ORDER BY h.updatedAt DESC, h.createdAt DESC, h.rowid DESC LIMIT 10"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        val _columnIndexOfViewerKey: Int = getColumnIndexOrThrow(_stmt, "viewerKey")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
        val _columnIndexOfEpisodeName: Int = getColumnIndexOrThrow(_stmt, "episodeName")
        val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
        val _columnIndexOfPlayPositionMs: Int = getColumnIndexOrThrow(_stmt, "playPositionMs")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVideoTitle: Int = getColumnIndexOrThrow(_stmt, "videoTitle")
        val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
        val _result: MutableList<PlayHistoryRecordWithMeta> = mutableListOf()
        // Reads rows until the cursor is exhausted, so the list holds between 0 and 10 items; an
        // empty table gives an empty list, not null.
        while (_stmt.step()) {
            val _item: PlayHistoryRecordWithMeta
            val _tmpVideoTitle: String?
            if (_stmt.isNull(_columnIndexOfVideoTitle)) {
                _tmpVideoTitle = null
            } else {
                _tmpVideoTitle = _stmt.getText(_columnIndexOfVideoTitle)
            }
            val _tmpCoverUrl: String?
            if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                _tmpCoverUrl = null
            } else {
                _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
            }
            val _tmpEntity: PlayHistoryRecordEntity
            val _tmpViewerKey: String
            _tmpViewerKey = _stmt.getText(_columnIndexOfViewerKey)
            val _tmpVideoId: Long
            _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId)
            val _tmpPlayerCode: String
            _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
            val _tmpEpisodeName: String
            _tmpEpisodeName = _stmt.getText(_columnIndexOfEpisodeName)
            val _tmpEpisodeNum: Int
            // Narrowed from the 64-bit column value to the entity's Int field, as in the
            // single-row readers.
            _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
            val _tmpPlayPositionMs: Long
            _tmpPlayPositionMs = _stmt.getLong(_columnIndexOfPlayPositionMs)
            val _tmpDurationMs: Long
            _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            _tmpEntity =
                    PlayHistoryRecordEntity(viewerKey = _tmpViewerKey,
                        videoId = _tmpVideoId,
                        playerCode = _tmpPlayerCode,
                        episodeName = _tmpEpisodeName,
                        episodeNum = _tmpEpisodeNum,
                        playPositionMs = _tmpPlayPositionMs,
                        durationMs = _tmpDurationMs,
                        createdAt = _tmpCreatedAt,
                        updatedAt = _tmpUpdatedAt)
            _item = PlayHistoryRecordWithMeta(record = _tmpEntity, videoTitle = _tmpVideoTitle,
                coverUrl = _tmpCoverUrl)
            // Rows are added in cursor order, so the list keeps the newest-first order set by the
            // SQL.
            _result.add(_item)
        }
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Same selection and ordering as getRecentVideoHistory but without LIMIT. At the same moment, the
 * first 10 items here equal that Flow's list.
 */
private fun getAllRecentVideoHistory(_connection: SQLiteConnection): List<PlayHistoryRecordWithMeta>
        {
    // The rowid tiebreaker in both ORDER BY clauses makes the order fully determined, so repeated
    // calls on unchanged data return the same sequence.
    val _sql: String = "SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.rowid IN (\n        SELECT rowid FROM (\n            SELECT rowid,\n                   ROW_NUMBER() OVER (\n                       PARTITION BY videoId\n                       ORDER BY updatedAt DESC, createdAt DESC, rowid DESC\n                   ) as rn\n            FROM play_history\n        ) WHERE rn = 1\n    ) ORDER BY h.updatedAt DESC, h.createdAt DESC, h.rowid DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        val _columnIndexOfViewerKey: Int = getColumnIndexOrThrow(_stmt, "viewerKey")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
        val _columnIndexOfEpisodeName: Int = getColumnIndexOrThrow(_stmt, "episodeName")
        val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
        val _columnIndexOfPlayPositionMs: Int = getColumnIndexOrThrow(_stmt, "playPositionMs")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVideoTitle: Int = getColumnIndexOrThrow(_stmt, "videoTitle")
        val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
        val _result: MutableList<PlayHistoryRecordWithMeta> = mutableListOf()
        // Collects every video's newest row; the list size equals the number of distinct videoIds
        // in play_history.
        while (_stmt.step()) {
            val _item: PlayHistoryRecordWithMeta
            val _tmpVideoTitle: String?
            if (_stmt.isNull(_columnIndexOfVideoTitle)) {
                _tmpVideoTitle = null
            } else {
                _tmpVideoTitle = _stmt.getText(_columnIndexOfVideoTitle)
            }
            val _tmpCoverUrl: String?
            if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                _tmpCoverUrl = null
            } else {
                _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
            }
            val _tmpEntity: PlayHistoryRecordEntity
            val _tmpViewerKey: String
            _tmpViewerKey = _stmt.getText(_columnIndexOfViewerKey)
            val _tmpVideoId: Long
            _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId)
            val _tmpPlayerCode: String
            _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
            val _tmpEpisodeName: String
            _tmpEpisodeName = _stmt.getText(_columnIndexOfEpisodeName)
            val _tmpEpisodeNum: Int
            _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
            val _tmpPlayPositionMs: Long
            _tmpPlayPositionMs = _stmt.getLong(_columnIndexOfPlayPositionMs)
            val _tmpDurationMs: Long
            _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            _tmpEntity =
                    PlayHistoryRecordEntity(viewerKey = _tmpViewerKey,
                        videoId = _tmpVideoId,
                        playerCode = _tmpPlayerCode,
                        episodeName = _tmpEpisodeName,
                        episodeNum = _tmpEpisodeNum,
                        playPositionMs = _tmpPlayPositionMs,
                        durationMs = _tmpDurationMs,
                        createdAt = _tmpCreatedAt,
                        updatedAt = _tmpUpdatedAt)
            _item = PlayHistoryRecordWithMeta(record = _tmpEntity, videoTitle = _tmpVideoTitle,
                coverUrl = _tmpCoverUrl)
            _result.add(_item)
        }
        // An empty table yields an empty list.
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * DISTINCT collapses the several episode or viewer rows of a video into one id. There is no ORDER
 * BY, so the order of the ids is not defined.
 */
private fun listAllVideoIds(_connection: SQLiteConnection): List<Long> {
    val _sql: String = "SELECT DISTINCT videoId FROM play_history"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
            val _item: Long
            // The query selects a single column, so its value is read at index 0.
            _item = _stmt.getLong(0)
            _result.add(_item)
        }
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Same shape as listAllVideoIds, over the tombstone table. A video tombstoned by several viewers
 * appears once.
 */
private fun listAllTombstoneVideoIds(_connection: SQLiteConnection): List<Long> {
    val _sql: String = "SELECT DISTINCT videoId FROM play_history_delete_tombstone"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
            val _item: Long
            // The only selected column is videoId, at index 0.
            _item = _stmt.getLong(0)
            _result.add(_item)
        }
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Removes rows for the video across every viewer, player and episode. A videoId with no rows is a
 * no-op.
 */
private fun deleteByVideo(_connection: SQLiteConnection, videoId: Long) {
    val _sql: String = "DELETE FROM play_history WHERE videoId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, videoId)
        // One step runs the DELETE to completion, since a DELETE returns no rows to iterate.
        _stmt.step()
    } finally {
        _stmt.close()
    }
}

/**
 * Trims each video down to its five most recently updated rows, counted across all viewers
 * together because the partition is by videoId only.
 */
private fun cleanExcessEpisodesPerVideo(_connection: SQLiteConnection) {
    // Example: a video with 7 rows at updatedAt 10, 20, ..., 70 keeps 30 through 70 and loses 10
    // and 20. When rows tie on updatedAt at the boundary, this ORDER BY does not fix which of the
    // tied rows is kept.
    val _sql: String = "\n        DELETE FROM play_history\n        WHERE rowid NOT IN (\n            SELECT rowid FROM (\n                SELECT rowid, videoId,\n                       ROW_NUMBER() OVER (PARTITION BY videoId ORDER BY updatedAt DESC) as rn\n                FROM play_history\n            ) WHERE rn <= 5\n        )\n    "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        // One step runs the whole DELETE.
        _stmt.step()
    } finally {
        _stmt.close()
    }
}

/**
 * Keeps the 100 videos with the latest activity and deletes every row of any other video.
 */
private fun cleanExcessVideos(_connection: SQLiteConnection) {
    // Each video is ranked by its newest updatedAt. Example: with 103 videos, the three whose
    // newest row is oldest lose all their rows, while the other 100 keep all of theirs, episode
    // count included.
    val _sql: String = "\n        DELETE FROM play_history\n        WHERE videoId NOT IN (\n            SELECT videoId FROM (\n                SELECT videoId, MAX(updatedAt) as maxTime\n                FROM play_history\n                GROUP BY videoId\n                ORDER BY maxTime DESC\n                LIMIT 100\n            )\n        )\n    "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        // One step runs the whole DELETE.
        _stmt.step()
    } finally {
        _stmt.close()
    }
}

/**
 * Deletes only the tombstone matching both keys; other viewers' tombstones for the same video
 * remain.
 */
private fun deleteTombstoneByKey(
    _connection: SQLiteConnection,
    viewerKey: String,
    videoId: Long,
) {
    val _sql: String = "\n        DELETE FROM play_history_delete_tombstone\n        WHERE viewerKey = ? AND videoId = ?\n    "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        var _argIndex: Int = 1
        // Bind order follows the placeholders: viewerKey at position 1, videoId at position 2.
        _stmt.bindText(_argIndex, viewerKey)
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId)
        _stmt.step()
    } finally {
        _stmt.close()
    }
}

/**
 * Body of the tombstone Flow; it runs again on each invalidation of play_history_delete_tombstone
 * and returns a fresh list each time.
 */
private fun observeDeleteTombstones(_connection: SQLiteConnection, viewerKey: String):
        List<PlayHistoryTombstoneEntity> {
    val _sql: String = "SELECT * FROM play_history_delete_tombstone WHERE viewerKey = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, viewerKey)
        val _columnIndexOfViewerKey: Int = getColumnIndexOrThrow(_stmt, "viewerKey")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        // deletedAt is the third mapped column; the columns come from SELECT *, so they are
        // resolved by name rather than by position.
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<PlayHistoryTombstoneEntity> = mutableListOf()
        // Collects all tombstones of the viewer; no ORDER BY, so the list order is not defined,
        // and a viewer with none gets an empty list.
        while (_stmt.step()) {
            val _item: PlayHistoryTombstoneEntity
            val _tmpViewerKey: String
            _tmpViewerKey = _stmt.getText(_columnIndexOfViewerKey)
            val _tmpVideoId: Long
            _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId)
            val _tmpDeletedAt: Long
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
            _item =
                    PlayHistoryTombstoneEntity(viewerKey = _tmpViewerKey, videoId = _tmpVideoId,
                        deletedAt = _tmpDeletedAt)
            _result.add(_item)
        }
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Same query and mapping as observeDeleteTombstones, run once on a read-only connection instead of
 * inside a Flow.
 */
private fun getDeleteTombstones(_connection: SQLiteConnection, viewerKey: String):
        List<PlayHistoryTombstoneEntity> {
    val _sql: String = "SELECT * FROM play_history_delete_tombstone WHERE viewerKey = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, viewerKey)
        val _columnIndexOfViewerKey: Int = getColumnIndexOrThrow(_stmt, "viewerKey")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<PlayHistoryTombstoneEntity> = mutableListOf()
        // A viewer with no tombstones gets an empty list, in no defined order.
        while (_stmt.step()) {
            val _item: PlayHistoryTombstoneEntity
            val _tmpViewerKey: String
            _tmpViewerKey = _stmt.getText(_columnIndexOfViewerKey)
            val _tmpVideoId: Long
            _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId)
            val _tmpDeletedAt: Long
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
            _item =
                    PlayHistoryTombstoneEntity(viewerKey = _tmpViewerKey, videoId = _tmpVideoId,
                        deletedAt = _tmpDeletedAt)
            _result.add(_item)
        }
        return _result
    } finally {
        _stmt.close()
    }
}
