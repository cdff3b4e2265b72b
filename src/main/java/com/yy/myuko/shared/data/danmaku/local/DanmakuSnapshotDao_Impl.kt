/*
 * Runs all reads and writes for the danmaku_snapshot table, whose rows are keyed by videoId,
 * playerCode and episodeNum, and maps them to DanmakuSnapshotEntity. Whole-entity writes go
 * through an insert-or-update adapter, while upsertOnline changes only payload and updatedAt and
 * leaves an existing downloadProtected flag as it is. deleteBeyondNewest caps the number of
 * unprotected rows. The two combined methods run the interface's default bodies inside one
 * transaction, so their steps commit or fail together.
 */
package com.yy.myuko.shared.data.danmaku.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.yy.myuko.shared.data.danmaku.model.DanmakuSnapshotEntity
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
class DanmakuSnapshotDao_Impl(
    private val __db: RoomDatabase,
) : DanmakuSnapshotDao {
    override suspend fun find(
        videoId: String,
        playerCode: String,
        episodeNum: Int,
    ): DanmakuSnapshotEntity? {
        val _sql = "SELECT * FROM danmaku_snapshot WHERE videoId = ? AND playerCode = ? AND episodeNum = ?"
        // The flags open a read-only connection without a transaction; the statement is closed in
        // finally whether the read succeeds or throws.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, videoId)
                _stmt.bindText(2, playerCode)
                _stmt.bindLong(3, episodeNum.toLong())
                // Indices are looked up by name because the query uses SELECT *; a missing column
                // throws instead of reading the wrong slot.
                val _columnIndexOfVideoId = getColumnIndexOrThrow(_stmt, "videoId")
                val _columnIndexOfPlayerCode = getColumnIndexOrThrow(_stmt, "playerCode")
                val _columnIndexOfEpisodeNum = getColumnIndexOrThrow(_stmt, "episodeNum")
                val _columnIndexOfPayload = getColumnIndexOrThrow(_stmt, "payload")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _columnIndexOfDownloadProtected = getColumnIndexOrThrow(_stmt, "downloadProtected")
                val _result: DanmakuSnapshotEntity?
                if (_stmt.step()) {
                    val _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
                    val _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
                    val _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
                    val _tmpPayload = _stmt.getText(_columnIndexOfPayload)
                    val _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // The flag is stored as an integer: 0 reads as false and any other value as
                    // true.
                    val _tmpDownloadProtected = _stmt.getLong(_columnIndexOfDownloadProtected).toInt() != 0
                    _result =
                        DanmakuSnapshotEntity(
                            _tmpVideoId,
                            _tmpPlayerCode,
                            _tmpEpisodeNum,
                            _tmpPayload,
                            _tmpUpdatedAt,
                            _tmpDownloadProtected,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every snapshot for the video, across players and episodes, in no set order; an empty
     * list means there is none.
     */
    override suspend fun listByVideo(videoId: String): List<DanmakuSnapshotEntity> {
        val _sql = "SELECT * FROM danmaku_snapshot WHERE videoId = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, videoId)
                val _columnIndexOfVideoId = getColumnIndexOrThrow(_stmt, "videoId")
                val _columnIndexOfPlayerCode = getColumnIndexOrThrow(_stmt, "playerCode")
                val _columnIndexOfEpisodeNum = getColumnIndexOrThrow(_stmt, "episodeNum")
                val _columnIndexOfPayload = getColumnIndexOrThrow(_stmt, "payload")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _columnIndexOfDownloadProtected = getColumnIndexOrThrow(_stmt, "downloadProtected")
                val _result = mutableListOf<DanmakuSnapshotEntity>()
                // Each step advances one row, and the loop ends when the cursor is exhausted.
                while (_stmt.step()) {
                    _result.add(
                        DanmakuSnapshotEntity(
                            _stmt.getText(_columnIndexOfVideoId),
                            _stmt.getText(_columnIndexOfPlayerCode),
                            _stmt.getLong(_columnIndexOfEpisodeNum).toInt(),
                            _stmt.getText(_columnIndexOfPayload),
                            _stmt.getLong(_columnIndexOfUpdatedAt),
                            _stmt.getLong(_columnIndexOfDownloadProtected).toInt() != 0,
                        ),
                    )
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun upsert(entity: DanmakuSnapshotEntity) {
        // The flags open a writable connection inside a transaction. The adapter tries an INSERT
        // and, on a key conflict, runs the UPDATE with the same entity, so every column,
        // downloadProtected included, ends up taking the entity's values.
        performSuspending(__db, false, true) { _connection ->
            __upsertAdapterOfDanmakuSnapshotEntity.upsert(_connection, entity)
        }
    }

    override suspend fun upsertProtectedAndPrune(
        entity: DanmakuSnapshotEntity,
        limit: Int,
    ) {
        // Whatever steps the inherited default body performs share one transaction, so a failure
        // partway through leaves neither the upsert nor the prune applied.
        performInTransactionSuspending(__db) {
            super@DanmakuSnapshotDao_Impl.upsertProtectedAndPrune(entity, limit)
        }
    }

    override suspend fun upsertOnline(
        videoId: String,
        playerCode: String,
        episodeNum: Int,
        payload: String,
        updatedAt: Long,
    ) {
        // A new row starts unprotected (0). On a key conflict only payload and updatedAt are
        // replaced, so a row already marked protected keeps its 1 after an online refresh.
        val _sql =
            "INSERT INTO danmaku_snapshot (videoId, playerCode, episodeNum, payload, updatedAt, downloadProtected) VALUES (?, ?, ?, ?, ?, 0) ON CONFLICT(videoId, playerCode, episodeNum) DO UPDATE SET payload = excluded.payload, updatedAt = excluded.updatedAt"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, videoId)
                _stmt.bindText(2, playerCode)
                _stmt.bindLong(3, episodeNum.toLong())
                _stmt.bindText(4, payload)
                _stmt.bindLong(5, updatedAt)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteBeyondNewest(limit: Int) {
        // Deletes unprotected rows that are not among the `limit` most recently updated
        // unprotected rows; protected rows are never deleted and never counted. For example, with
        // five unprotected rows at updatedAt 1 to 5 and limit 3, the rows at 1 and 2 are removed.
        // Limit 0 removes every unprotected row, and a negative limit means no bound in SQLite, so
        // nothing is removed.
        val _sql =
            "DELETE FROM danmaku_snapshot WHERE downloadProtected = 0 AND (videoId, playerCode, episodeNum) NOT IN (SELECT videoId, playerCode, episodeNum FROM danmaku_snapshot WHERE downloadProtected = 0 ORDER BY updatedAt DESC LIMIT ?)"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, limit.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun upsertAndPrune(
        entity: DanmakuSnapshotEntity,
        limit: Int,
    ) {
        // Same transactional wrapping as upsertProtectedAndPrune, here around the inherited
        // upsertAndPrune body.
        performInTransactionSuspending(__db) {
            super@DanmakuSnapshotDao_Impl.upsertAndPrune(entity, limit)
        }
    }

    /**
     * Pairs an insert statement with an update statement keyed on the three identity columns;
     * upsert uses the second when the first hits a conflict.
     */
    private val __upsertAdapterOfDanmakuSnapshotEntity: EntityUpsertAdapter<DanmakuSnapshotEntity> =
        EntityUpsertAdapter<DanmakuSnapshotEntity>(
            object : EntityInsertAdapter<DanmakuSnapshotEntity>() {
                override fun createQuery(): String =
                    "INSERT INTO `danmaku_snapshot` (`videoId`,`playerCode`,`episodeNum`,`payload`,`updatedAt`,`downloadProtected`) VALUES (?,?,?,?,?,?)"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: DanmakuSnapshotEntity,
                ) {
                    statement.bindText(1, entity.videoId)
                    statement.bindText(2, entity.playerCode)
                    statement.bindLong(3, entity.episodeNum.toLong())
                    statement.bindText(4, entity.payload)
                    statement.bindLong(5, entity.updatedAt)
                    // The boolean is stored as 1 or 0 so that the integer read in find and
                    // listByVideo maps back to the same value.
                    statement.bindLong(6, if (entity.downloadProtected) 1L else 0L)
                }
            },
            object : EntityDeleteOrUpdateAdapter<DanmakuSnapshotEntity>() {
                // Parameters 1 to 6 set the columns, and 7 to 9 repeat the key to select the row,
                // so the key columns are rewritten with the same values.
                override fun createQuery(): String =
                    "UPDATE `danmaku_snapshot` SET `videoId` = ?,`playerCode` = ?,`episodeNum` = ?,`payload` = ?,`updatedAt` = ?,`downloadProtected` = ? WHERE `videoId` = ? AND `playerCode` = ? AND `episodeNum` = ?"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: DanmakuSnapshotEntity,
                ) {
                    statement.bindText(1, entity.videoId)
                    statement.bindText(2, entity.playerCode)
                    statement.bindLong(3, entity.episodeNum.toLong())
                    statement.bindText(4, entity.payload)
                    statement.bindLong(5, entity.updatedAt)
                    statement.bindLong(6, if (entity.downloadProtected) 1L else 0L)
                    statement.bindText(7, entity.videoId)
                    statement.bindText(8, entity.playerCode)
                    statement.bindLong(9, entity.episodeNum.toLong())
                }
            },
        )

    companion object {
        // The table needs no type converters, so this list is empty.
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
