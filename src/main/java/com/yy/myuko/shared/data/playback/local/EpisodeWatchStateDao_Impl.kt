/*
 * Implements EpisodeWatchStateDao on a RoomDatabase with explicitly prepared SQLite statements.
 * Writes go through an insert adapter whose INSERT OR REPLACE binds the five entity columns in a
 * fixed order. One-shot reads run in performSuspending, and the observed query runs in a Room flow
 * that re-queries when episode_watch_state changes. Both reads share readWatchStates, which finds
 * columns by name and builds one entity per row. Every prepared statement is closed in a finally
 * block, even when binding or reading throws.
 */
package com.yy.myuko.shared.data.playback.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.yy.myuko.shared.data.playback.model.EpisodeWatchStateEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class EpisodeWatchStateDao_Impl(
  private val __db: RoomDatabase,
) : EpisodeWatchStateDao {
  /**
   * Binding positions 1 to 5 must match the column order in createQuery. Swapping them would store
   * values in the wrong columns.
   */
  private val __insertAdapterOfEpisodeWatchStateEntity: EntityInsertAdapter<EpisodeWatchStateEntity> =
      object : EntityInsertAdapter<EpisodeWatchStateEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `episode_watch_state` (`videoId`,`episodeNum`,`positionMs`,`durationMs`,`updatedAt`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: EpisodeWatchStateEntity) {
          statement.bindLong(1, entity.videoId)
          // episodeNum is an Int in the entity but is bound as a long, and readWatchStates reads
          // it back with toInt.
          statement.bindLong(2, entity.episodeNum.toLong())
          statement.bindLong(3, entity.positionMs)
          statement.bindLong(4, entity.durationMs)
          statement.bindLong(5, entity.updatedAt)
        }
      }

  /**
   * Runs on a writable connection inside a transaction (isReadOnly false, inTransaction true).
   */
  public override suspend fun writeWatchState(entity: EpisodeWatchStateEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEpisodeWatchStateEntity.insert(_connection, entity)
  }

  /**
   * Runs on a read-only connection without a transaction, and returns rows ordered by episodeNum.
   */
  public override suspend fun listByVideo(videoId: Long): List<EpisodeWatchStateEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM episode_watch_state WHERE videoId = ? ORDER BY episodeNum")
    try {
      _stmt.bindLong(1, videoId)
      readWatchStates(_stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * One placeholder per id, so the SQL text depends on the collection's size.
   */
  public override fun observeByVideoIds(videoIds: Collection<Long>): Flow<List<EpisodeWatchStateEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM episode_watch_state WHERE videoId IN (")
    // For three ids this yields IN (?,?,?), with one placeholder per id.
    appendPlaceholders(_stringBuilder, videoIds.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The SQL is built once per call, so the flow keeps the placeholder count from that call. The
    // table-name array is what makes the flow re-run on changes to episode_watch_state.
    return createFlow(__db, false, arrayOf("episode_watch_state")) { _connection ->
      queryWatchStatesByKeys(_sql, videoIds, _connection)
    }
  }

  private fun queryWatchStatesByKeys(
    _sql: String,
    videoIds: Collection<Long>,
    _connection: SQLiteConnection,
  ): List<EpisodeWatchStateEntity> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Binds ids in the collection's iteration order, starting at index 1. This must walk the
      // same collection whose size produced the placeholders, so that indexes and placeholders
      // line up.
      for (_item: Long in videoIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      return readWatchStates(_stmt)
    } finally {
      _stmt.close()
    }
  }

  private fun readWatchStates(_stmt: SQLiteStatement): List<EpisodeWatchStateEntity> {
    // Column indexes are looked up by name once, before stepping, and the lookup throws if a
    // column is missing from the result.
    val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
    val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
    val _columnIndexOfPositionMs: Int = getColumnIndexOrThrow(_stmt, "positionMs")
    val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    val _result: MutableList<EpisodeWatchStateEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(
          EpisodeWatchStateEntity(
              videoId = _stmt.getLong(_columnIndexOfVideoId),
              episodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt(),
              positionMs = _stmt.getLong(_columnIndexOfPositionMs),
              durationMs = _stmt.getLong(_columnIndexOfDurationMs),
              updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
          )
      )
    }
    return _result
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps directly to a Long or an Int.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
