/*
 * Implements PlayHistoryDao on a RoomDatabase. Each of the four suspend methods hands a lambda to
 * performSuspending, which supplies an SQLiteConnection. The lambda then calls one companion
 * helper that prepares, steps and closes a single statement. Reads of play_history and
 * play_history_delete_tombstone run read-only and outside a transaction, while the two table-wide
 * deletes run on a writable connection inside one. The two insert adapters hold the upsert SQL and
 * the bind order for the same two tables.
 */
package com.yy.myuko.shared.data.playhistory.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryDeleteTombstoneEntity
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryEntity
import kotlin.reflect.KClass

/**
 * The class holds no state beyond __db and the adapters, so each call reads or writes the tables
 * afresh. Lists returned by separate calls can therefore reflect different table contents.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
public class PlayHistoryDao_Impl(
  private val __db: RoomDatabase,
) : PlayHistoryDao {
  /**
   * Placeholders are bound in the same order as the column list in createQuery, so reordering one
   * side without the other writes values into the wrong columns. With INSERT OR REPLACE, a row
   * that conflicts on a unique or primary key replaces the existing row instead of failing.
   */
  private val __insertAdapterOfPlayHistoryEntity: EntityInsertAdapter<PlayHistoryEntity> =
      object : EntityInsertAdapter<PlayHistoryEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `play_history` (`viewerKey`,`videoId`,`videoTitle`,`playerCode`,`episodeName`,`episodeNum`,`playPositionMs`,`durationMs`,`createdAt`,`updatedAt`,`coverUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: PlayHistoryEntity) {
          statement.bindText(1, entity.viewerKey)
          statement.bindText(2, entity.videoId)
          statement.bindText(3, entity.videoTitle)
          statement.bindText(4, entity.playerCode)
          statement.bindText(5, entity.episodeName)
          // episodeNum is an Int widened to Long for the integer binding. It is narrowed back with
          // toInt when read in __LIST_ALL_EXECUTE.
          statement.bindLong(6, entity.episodeNum.toLong())
          statement.bindLong(7, entity.playPositionMs)
          statement.bindLong(8, entity.durationMs)
          statement.bindLong(9, entity.createdAt)
          statement.bindLong(10, entity.updatedAt)
          statement.bindText(11, entity.coverUrl)
        }
      }

  /**
   * Uses the same upsert pattern for tombstones, with three placeholders bound as viewerKey,
   * videoId and deletedAt in column order.
   */
  private val __insertAdapterOfPlayHistoryDeleteTombstoneEntity:
      EntityInsertAdapter<PlayHistoryDeleteTombstoneEntity> =
      object : EntityInsertAdapter<PlayHistoryDeleteTombstoneEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `play_history_delete_tombstone` (`viewerKey`,`videoId`,`deletedAt`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: PlayHistoryDeleteTombstoneEntity) {
          statement.bindText(1, entity.viewerKey)
          statement.bindText(2, entity.videoId)
          statement.bindLong(3, entity.deletedAt)
        }
      }

  /**
   * The flags are isReadOnly = false and inTransaction = true, so the delete runs on a writable
   * connection inside a transaction and an exception rolls it back.
   */
  public override suspend fun deleteAllRows(): Unit = performSuspending(__db, false, true) { _connection ->
    __DELETE_ALL_EXECUTE(_connection)
    return@performSuspending 
  }

  /**
   * Uses the same writable, transactional settings as deleteAllRows, but as a separate
   * transaction, so clearing both tables is not atomic.
   */
  public override suspend fun deleteAllTombstoneRows(): Unit = performSuspending(__db, false, true) { _connection ->
    __DELETE_TOMBSTONES_EXECUTE(_connection)
    return@performSuspending 
  }

  /**
   * The flags are isReadOnly = true and inTransaction = false, so this read takes a read
   * connection with no transaction.
   */
  public override suspend fun listAllRows(): List<PlayHistoryEntity> = performSuspending(__db, true, false) { _connection ->
    val _result: List<PlayHistoryEntity> = __LIST_ALL_EXECUTE(_connection)
    return@performSuspending _result
  }

  public override suspend fun listAllTombstoneRows(): List<PlayHistoryDeleteTombstoneEntity> = performSuspending(__db, true, false) { _connection ->
    val _result: List<PlayHistoryDeleteTombstoneEntity> = __LIST_TOMBSTONE_EXECUTE(_connection)
    return@performSuspending _result
  }

  public companion object {
    /**
     * Empty because every column binds directly as text or long, so this DAO needs no type
     * converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * A DELETE with no WHERE clause yields no result rows, so a single step() runs it to
     * completion. The finally block releases the statement even if step throws.
     */
    private fun __DELETE_ALL_EXECUTE(_connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM play_history")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun __LIST_ALL_EXECUTE(_connection: SQLiteConnection): List<PlayHistoryEntity> {
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM play_history")
      try {
        // Indexes are resolved by name once, before the loop, because SELECT * returns columns in
        // table-definition order. A missing column throws here before any row is read.
        val _columnIndexOfViewerKey: Int = getColumnIndexOrThrow(_stmt, "viewerKey")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfVideoTitle: Int = getColumnIndexOrThrow(_stmt, "videoTitle")
        val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
        val _columnIndexOfEpisodeName: Int = getColumnIndexOrThrow(_stmt, "episodeName")
        val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
        val _columnIndexOfPlayPositionMs: Int = getColumnIndexOrThrow(_stmt, "playPositionMs")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
        val _result: MutableList<PlayHistoryEntity> = mutableListOf()
        // step() returns true while a row is positioned and false after the last one, so an empty
        // table leaves _result empty.
        while (_stmt.step()) {
          val _item: PlayHistoryEntity
          val _tmpViewerKey: String
          _tmpViewerKey = _stmt.getText(_columnIndexOfViewerKey)
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpVideoTitle: String
          _tmpVideoTitle = _stmt.getText(_columnIndexOfVideoTitle)
          val _tmpPlayerCode: String
          _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
          val _tmpEpisodeName: String
          _tmpEpisodeName = _stmt.getText(_columnIndexOfEpisodeName)
          val _tmpEpisodeNum: Int
          // The value is read as a 64-bit integer, and toInt keeps only the low 32 bits. For
          // example, 2147483648 would read back as -2147483648.
          _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
          val _tmpPlayPositionMs: Long
          _tmpPlayPositionMs = _stmt.getLong(_columnIndexOfPlayPositionMs)
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCoverUrl: String
          _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
          _item =
              PlayHistoryEntity(_tmpViewerKey,_tmpVideoId,_tmpVideoTitle,_tmpPlayerCode,_tmpEpisodeName,_tmpEpisodeNum,_tmpPlayPositionMs,_tmpDurationMs,_tmpCreatedAt,_tmpUpdatedAt,_tmpCoverUrl)
          _result.add(_item)
        }
        // Even though this return is inside try, the finally block still closes the statement
        // before the list reaches the caller.
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun __DELETE_TOMBSTONES_EXECUTE(_connection: SQLiteConnection) {
      // Removes every tombstone row, with no filter on viewerKey.
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM play_history_delete_tombstone")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun __LIST_TOMBSTONE_EXECUTE(_connection: SQLiteConnection):
        List<PlayHistoryDeleteTombstoneEntity> {
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM play_history_delete_tombstone")
      try {
        // The three tombstone columns are resolved by name, so a missing column throws before the
        // loop starts.
        val _columnIndexOfViewerKey: Int = getColumnIndexOrThrow(_stmt, "viewerKey")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<PlayHistoryDeleteTombstoneEntity> = mutableListOf()
        // Builds one entity per row. With no ORDER BY, the row order is whatever SQLite returns.
        while (_stmt.step()) {
          val _item: PlayHistoryDeleteTombstoneEntity
          val _tmpViewerKey: String
          _tmpViewerKey = _stmt.getText(_columnIndexOfViewerKey)
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpDeletedAt: Long
          _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          _item = PlayHistoryDeleteTombstoneEntity(_tmpViewerKey,_tmpVideoId,_tmpDeletedAt)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
