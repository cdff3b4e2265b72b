/*
 * Maps the media library's three tables (video details, play sources per video, and episodes per
 * video and source) between SQLite rows and entity objects through Room's connection API. Writes
 * go through per-entity insert adapters that bind each field to a numbered placeholder. Reads pass
 * a prepared statement to a top-level reader that looks up columns by name and builds one entity
 * per row. Shared helpers prepare the statement, bind the video id or ids, run it and close it in
 * a finally block. Observed queries are Room flows tied to one table name, so a write to that
 * table makes the flow re-run its query and emit a fresh list.
 */
package com.yy.myuko.shared.data.media.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.yy.myuko.shared.data.media.model.EpisodeSnapshotEntity
import com.yy.myuko.shared.data.media.model.PlaySourceEntity
import com.yy.myuko.shared.data.media.model.VideoDetailEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Writes run in a transaction, reads read-only outside one; flows re-query when their table
 * changes. The methods with a body in [MediaLibraryDao] run it inside one transaction here.
 */
@Suppress("UNCHECKED_CAST")
public class MediaLibraryDao_Impl(
  private val __db: RoomDatabase,
) : MediaLibraryDao {
  /**
   * Upsert for video_detail: with INSERT OR REPLACE, a row that conflicts on a unique key is
   * replaced as a whole rather than raising an error, so every column, including the null ones,
   * comes from the new entity.
   */
  private val __insertAdapterOfVideoDetailEntity: EntityInsertAdapter<VideoDetailEntity> =
      object : EntityInsertAdapter<VideoDetailEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `video_detail` (`videoId`,`title`,`subTitle`,`coverUrl`,`coverLocalPath`,`description`,`score`,`totalEpisodes`,`currentEpisodes`,`isFinished`,`categoryName`,`year`,`updateSchedule`,`customText`,`defaultAspectRatio`,`sourceRank`,`fetchedAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholder indexes are 1-based and follow the column list in the query, so adding a
        // column means changing the SQL and every later index together. Nullable fields bind SQL
        // NULL instead of a value, and Int fields widen to Long; for example, totalEpisodes 12
        // binds as 12L.
        protected override fun bind(statement: SQLiteStatement, entity: VideoDetailEntity) {
          statement.bindLong(1, entity.videoId)
          statement.bindText(2, entity.title)
          bindNullableText(statement, 3, entity.subTitle)
          bindNullableText(statement, 4, entity.coverUrl)
          bindNullableText(statement, 5, entity.coverLocalPath)
          bindNullableText(statement, 6, entity.description)
          val _tmpScore: Double? = entity.score
          if (_tmpScore == null) statement.bindNull(7) else statement.bindDouble(7, _tmpScore)
          bindNullableLong(statement, 8, entity.totalEpisodes?.toLong())
          bindNullableLong(statement, 9, entity.currentEpisodes?.toLong())
          // Booleans are stored as integers: true binds 1 and false binds 0, while null stays
          // NULL, so an unknown state survives the round trip.
          bindNullableLong(statement, 10, entity.isFinished?.let { if (it) 1L else 0L })
          bindNullableText(statement, 11, entity.categoryName)
          bindNullableLong(statement, 12, entity.year?.toLong())
          bindNullableText(statement, 13, entity.updateSchedule)
          bindNullableText(statement, 14, entity.customText)
          bindNullableText(statement, 15, entity.defaultAspectRatio)
          statement.bindLong(16, entity.sourceRank.toLong())
          statement.bindLong(17, entity.fetchedAt)
          statement.bindLong(18, entity.updatedAt)
        }
      }

  /**
   * Upsert for video_play_source; a conflicting row is replaced whole, lastSeenRemoteAt included.
   */
  private val __insertAdapterOfPlaySourceEntity: EntityInsertAdapter<PlaySourceEntity> =
      object : EntityInsertAdapter<PlaySourceEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `video_play_source` (`videoId`,`playerCode`,`playerName`,`sortOrder`,`lastSeenRemoteAt`,`updatedAt`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: PlaySourceEntity) {
          statement.bindLong(1, entity.videoId)
          statement.bindText(2, entity.playerCode)
          statement.bindText(3, entity.playerName)
          statement.bindLong(4, entity.sortOrder.toLong())
          bindNullableLong(statement, 5, entity.lastSeenRemoteAt)
          statement.bindLong(6, entity.updatedAt)
        }
      }

  /**
   * Upsert for video_episode; an episode that conflicts with a stored row replaces that row, name
   * and updatedAt included.
   */
  private val __insertAdapterOfEpisodeSnapshotEntity: EntityInsertAdapter<EpisodeSnapshotEntity> =
      object : EntityInsertAdapter<EpisodeSnapshotEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `video_episode` (`videoId`,`playerCode`,`episodeNum`,`episodeName`,`updatedAt`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: EpisodeSnapshotEntity) {
          statement.bindLong(1, entity.videoId)
          statement.bindText(2, entity.playerCode)
          statement.bindLong(3, entity.episodeNum.toLong())
          statement.bindText(4, entity.episodeName)
          statement.bindLong(5, entity.updatedAt)
        }
      }

  /**
   * Read-only, non-transactional read; the reader returns every matching row and only the first is
   * kept, giving null when no detail is stored.
   */
  public override suspend fun getVideoDetail(videoId: Long): VideoDetailEntity? = performSuspending(__db, true, false) { _connection ->
    queryByVideo("SELECT * FROM video_detail WHERE videoId = ?", videoId, _connection, ::readVideoDetails).firstOrNull()
  }

  public override suspend fun getVideoDetails(videoIds: List<Long>): List<VideoDetailEntity> {
    // The SQL is built per call with one placeholder per id (three ids give IN (?,?,?)), then the
    // ids are bound in list order.
    val _sql: String = inQuery("SELECT * FROM video_detail WHERE videoId IN (", videoIds.size, ")")
    return performSuspending(__db, true, false) { _connection ->
      queryByVideos(_sql, videoIds, _connection, ::readVideoDetails)
    }
  }

  public override fun observeVideoDetails(videoIds: Collection<Long>): Flow<List<VideoDetailEntity>> {
    val _sql: String = inQuery("SELECT * FROM video_detail WHERE videoId IN (", videoIds.size, ")")
    // The IN clause is sized once from videoIds.size when the flow is created. Each re-query after
    // a video_detail change binds the ids again in iteration order, so the number of ids iterated
    // must match that size.
    return createFlow(__db, false, arrayOf("video_detail")) { _connection ->
      queryByVideos(_sql, videoIds, _connection, ::readVideoDetails)
    }
  }

  /**
   * Single-row write through the insert adapter, run with write access inside a transaction.
   */
  public override suspend fun saveVideoDetail(entity: VideoDetailEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVideoDetailEntity.insert(_connection, entity)
  }

  /**
   * Runs the interface's own mergeVideoDetails body inside one transaction, so the DAO calls it
   * makes commit or roll back as one unit.
   */
  public override suspend fun mergeVideoDetails(incoming: List<VideoDetailEntity>): Unit = performInTransactionSuspending(__db) {
    super@MediaLibraryDao_Impl.mergeVideoDetails(incoming)
  }

  public override suspend fun listDetailFetchMeta(): List<DetailGcMeta> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT videoId, fetchedAt FROM video_detail")
    try {
      val _result: MutableList<DetailGcMeta> = mutableListOf()
      while (_stmt.step()) {
        _result.add(DetailGcMeta(_stmt.getLong(0), _stmt.getLong(1)))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Rows come back ordered by sortOrder, and the lists callers receive keep that order.
   */
  public override suspend fun listPlaySources(videoId: Long): List<PlaySourceEntity> = performSuspending(__db, true, false) { _connection ->
    queryByVideo("SELECT * FROM video_play_source WHERE videoId = ? ORDER BY sortOrder", videoId, _connection, ::readPlaySources)
  }

  public override fun observePlaySources(videoId: Long): Flow<List<PlaySourceEntity>> {
    val _sql: String = "SELECT * FROM video_play_source WHERE videoId = ? ORDER BY sortOrder"
    // The flow watches the whole video_play_source table, so it re-queries on changes to any
    // video's rows, not only this one.
    return createFlow(__db, false, arrayOf("video_play_source")) { _connection ->
      queryByVideo(_sql, videoId, _connection, ::readPlaySources)
    }
  }

  /**
   * Batch upsert: the adapter inserts the entities in list order on the same connection, inside
   * the one transaction this call opens.
   */
  public override suspend fun upsertPlaySources(sources: List<PlaySourceEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlaySourceEntity.insert(_connection, sources)
  }

  /**
   * Deletes every source row of the video; deleting when no row matches is not an error.
   */
  public override suspend fun deletePlaySources(videoId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    executeByVideo("DELETE FROM video_play_source WHERE videoId = ?", videoId, _connection)
  }

  /**
   * Runs the interface's replacePlaySources body inside one transaction, so its DAO calls commit
   * or roll back as one unit.
   */
  public override suspend fun replacePlaySources(videoId: Long, sources: List<PlaySourceEntity>): Unit = performInTransactionSuspending(__db) {
    super@MediaLibraryDao_Impl.replacePlaySources(videoId, sources)
  }

  /**
   * Ordered by playerCode, then episodeNum, so each source's episodes come out grouped and in
   * ascending order.
   */
  public override suspend fun listEpisodes(videoId: Long): List<EpisodeSnapshotEntity> = performSuspending(__db, true, false) { _connection ->
    queryByVideo("SELECT * FROM video_episode WHERE videoId = ? ORDER BY playerCode, episodeNum", videoId, _connection, ::readEpisodes)
  }

  public override fun observeEpisodes(videoId: Long): Flow<List<EpisodeSnapshotEntity>> {
    val _sql: String = "SELECT * FROM video_episode WHERE videoId = ? ORDER BY playerCode, episodeNum"
    return createFlow(__db, false, arrayOf("video_episode")) { _connection ->
      queryByVideo(_sql, videoId, _connection, ::readEpisodes)
    }
  }

  public override fun observeEpisodesForVideos(videoIds: Collection<Long>): Flow<List<EpisodeSnapshotEntity>> {
    // Ordered by videoId first, so the rows of one video are contiguous; the same sizing rule as
    // in observeVideoDetails applies to the IN list.
    val _sql: String = inQuery("SELECT * FROM video_episode WHERE videoId IN (", videoIds.size, ") ORDER BY videoId, playerCode, episodeNum")
    return createFlow(__db, false, arrayOf("video_episode")) { _connection ->
      queryByVideos(_sql, videoIds, _connection, ::readEpisodes)
    }
  }

  /**
   * Batch upsert of episodes on one connection inside one transaction; rows that are not in the
   * list are left untouched.
   */
  public override suspend fun upsertEpisodes(episodes: List<EpisodeSnapshotEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEpisodeSnapshotEntity.insert(_connection, episodes)
  }

  /**
   * Scoped to one source of one video: both the id and the playerCode must match, so episodes of
   * other sources stay.
   */
  public override suspend fun deleteEpisodes(videoId: Long, playerCode: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM video_episode WHERE videoId = ? AND playerCode = ?")
    try {
      _stmt.bindLong(1, videoId)
      _stmt.bindText(2, playerCode)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the interface's replaceEpisodes body in one transaction, so its calls commit or roll back
   * as one unit.
   */
  public override suspend fun replaceEpisodes(
    videoId: Long,
    playerCode: String,
    episodes: List<EpisodeSnapshotEntity>,
  ): Unit = performInTransactionSuspending(__db) {
    super@MediaLibraryDao_Impl.replaceEpisodes(videoId, playerCode, episodes)
  }

  public override suspend fun deleteVideoDetail(videoId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    executeByVideo("DELETE FROM video_detail WHERE videoId = ?", videoId, _connection)
  }

  /**
   * Removes the episodes of every source of the video, unlike deleteEpisodes, which keeps other
   * sources.
   */
  public override suspend fun deleteEpisodesByVideo(videoId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    executeByVideo("DELETE FROM video_episode WHERE videoId = ?", videoId, _connection)
  }

  /**
   * Runs the interface's deleteMediaForVideo body in one transaction, so a failure part way leaves
   * every table as it was.
   */
  public override suspend fun deleteMediaForVideo(videoId: Long): Unit = performInTransactionSuspending(__db) {
    super@MediaLibraryDao_Impl.deleteMediaForVideo(videoId)
  }

  /**
   * Shared path for single-id statements: it prepares the SQL, binds the id to placeholder 1, lets
   * the reader step through all rows, and closes the statement in finally even when binding or
   * reading throws. The SQL must have exactly one placeholder.
   */
  private fun <T> queryByVideo(
    _sql: String,
    videoId: Long,
    _connection: SQLiteConnection,
    read: (SQLiteStatement) -> List<T>,
  ): List<T> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindLong(1, videoId)
      return read(_stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Like queryByVideo, but it binds each id to the next placeholder starting at 1; for example,
   * ids [7, 3] bind 7 to index 1 and 3 to index 2. The SQL must have been built from a collection
   * of the same size.
   */
  private fun <T> queryByVideos(
    _sql: String,
    videoIds: Collection<Long>,
    _connection: SQLiteConnection,
    read: (SQLiteStatement) -> List<T>,
  ): List<T> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: Long in videoIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      return read(_stmt)
    } finally {
      _stmt.close()
    }
  }

  private fun executeByVideo(_sql: String, videoId: Long, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindLong(1, videoId)
      // One step executes the DELETE; a write statement yields no rows, so the step result is not
      // used.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every column is mapped inline to Long, Double or
     * text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/**
 * One placeholder per id between [prefix] and [suffix].
 */
private fun inQuery(prefix: String, size: Int, suffix: String): String {
  val _stringBuilder: StringBuilder = StringBuilder()
  _stringBuilder.append(prefix)
  // appendPlaceholders writes size question marks separated by commas; size 3 yields ?,?,?.
  appendPlaceholders(_stringBuilder, size)
  _stringBuilder.append(suffix)
  return _stringBuilder.toString()
}

/**
 * Reads every remaining row of a SELECT * on video_detail into entities. It steps the statement to
 * the end, so a statement can be passed to it only once.
 */
private fun readVideoDetails(_stmt: SQLiteStatement): List<VideoDetailEntity> {
  // Columns are resolved by name once before the loop, so the column order of SELECT * does not
  // matter; a missing column throws instead of reading a wrong value.
  val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
  val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
  val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
  val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
  val _columnIndexOfCoverLocalPath: Int = getColumnIndexOrThrow(_stmt, "coverLocalPath")
  val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
  val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
  val _columnIndexOfTotalEpisodes: Int = getColumnIndexOrThrow(_stmt, "totalEpisodes")
  val _columnIndexOfCurrentEpisodes: Int = getColumnIndexOrThrow(_stmt, "currentEpisodes")
  val _columnIndexOfIsFinished: Int = getColumnIndexOrThrow(_stmt, "isFinished")
  val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
  val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
  val _columnIndexOfUpdateSchedule: Int = getColumnIndexOrThrow(_stmt, "updateSchedule")
  val _columnIndexOfCustomText: Int = getColumnIndexOrThrow(_stmt, "customText")
  val _columnIndexOfDefaultAspectRatio: Int = getColumnIndexOrThrow(_stmt, "defaultAspectRatio")
  val _columnIndexOfSourceRank: Int = getColumnIndexOrThrow(_stmt, "sourceRank")
  val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
  val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
  val _result: MutableList<VideoDetailEntity> = mutableListOf()
  while (_stmt.step()) {
    // NULL columns map to null for nullable fields. isFinished reads any non-zero integer as true,
    // so a stored 1 becomes true and 0 becomes false.
    _result.add(
        VideoDetailEntity(
            videoId = _stmt.getLong(_columnIndexOfVideoId),
            title = _stmt.getText(_columnIndexOfTitle),
            subTitle = nullableText(_stmt, _columnIndexOfSubTitle),
            coverUrl = nullableText(_stmt, _columnIndexOfCoverUrl),
            coverLocalPath = nullableText(_stmt, _columnIndexOfCoverLocalPath),
            description = nullableText(_stmt, _columnIndexOfDescription),
            score = if (_stmt.isNull(_columnIndexOfScore)) null else _stmt.getDouble(_columnIndexOfScore),
            totalEpisodes = nullableLong(_stmt, _columnIndexOfTotalEpisodes)?.toInt(),
            currentEpisodes = nullableLong(_stmt, _columnIndexOfCurrentEpisodes)?.toInt(),
            isFinished = nullableLong(_stmt, _columnIndexOfIsFinished)?.let { it.toInt() != 0 },
            categoryName = nullableText(_stmt, _columnIndexOfCategoryName),
            year = nullableLong(_stmt, _columnIndexOfYear)?.toInt(),
            updateSchedule = nullableText(_stmt, _columnIndexOfUpdateSchedule),
            customText = nullableText(_stmt, _columnIndexOfCustomText),
            defaultAspectRatio = nullableText(_stmt, _columnIndexOfDefaultAspectRatio),
            sourceRank = _stmt.getLong(_columnIndexOfSourceRank).toInt(),
            fetchedAt = _stmt.getLong(_columnIndexOfFetchedAt),
            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
        )
    )
  }
  return _result
}

/**
 * Same name lookup and row loop for play sources; only lastSeenRemoteAt may be NULL here.
 */
private fun readPlaySources(_stmt: SQLiteStatement): List<PlaySourceEntity> {
  val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
  val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
  val _columnIndexOfPlayerName: Int = getColumnIndexOrThrow(_stmt, "playerName")
  val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
  val _columnIndexOfLastSeenRemoteAt: Int = getColumnIndexOrThrow(_stmt, "lastSeenRemoteAt")
  val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
  val _result: MutableList<PlaySourceEntity> = mutableListOf()
  while (_stmt.step()) {
    _result.add(
        PlaySourceEntity(
            videoId = _stmt.getLong(_columnIndexOfVideoId),
            playerCode = _stmt.getText(_columnIndexOfPlayerCode),
            playerName = _stmt.getText(_columnIndexOfPlayerName),
            sortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt(),
            lastSeenRemoteAt = nullableLong(_stmt, _columnIndexOfLastSeenRemoteAt),
            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
        )
    )
  }
  return _result
}

/**
 * Same name lookup and row loop for episodes; every column is read as non-null.
 */
private fun readEpisodes(_stmt: SQLiteStatement): List<EpisodeSnapshotEntity> {
  val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
  val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
  val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
  val _columnIndexOfEpisodeName: Int = getColumnIndexOrThrow(_stmt, "episodeName")
  val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
  val _result: MutableList<EpisodeSnapshotEntity> = mutableListOf()
  while (_stmt.step()) {
    _result.add(
        EpisodeSnapshotEntity(
            videoId = _stmt.getLong(_columnIndexOfVideoId),
            playerCode = _stmt.getText(_columnIndexOfPlayerCode),
            episodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt(),
            episodeName = _stmt.getText(_columnIndexOfEpisodeName),
            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
        )
    )
  }
  return _result
}

/**
 * isNull is checked before reading, so a SQL NULL yields Kotlin null rather than whatever getText
 * would return.
 */
private fun nullableText(_stmt: SQLiteStatement, index: Int): String? =
    if (_stmt.isNull(index)) null else _stmt.getText(index)

/**
 * Same NULL check for integer columns; callers narrow the Long to Int where the entity field is
 * Int.
 */
private fun nullableLong(_stmt: SQLiteStatement, index: Int): Long? =
    if (_stmt.isNull(index)) null else _stmt.getLong(index)

/**
 * A null value binds SQL NULL, so the column stores NULL rather than an empty string.
 */
private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
  if (value == null) statement.bindNull(index) else statement.bindText(index, value)
}

/**
 * A null value binds SQL NULL, so the column stores NULL rather than zero.
 */
private fun bindNullableLong(statement: SQLiteStatement, index: Int, value: Long?) {
  if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
}
