/*
 * Implements VideoDownloadDao on one RoomDatabase, turning each DAO call into SQL over the
 * video_task, video_part and media snapshot export tables. Each public suspend method passes a
 * lambda to performSuspending, which supplies an SQLiteConnection. Reads ask for a read-only
 * connection with no transaction, and writes ask for a writable one inside a transaction. Each
 * lambda calls a private Body helper that prepares a statement, binds arguments by 1-based
 * position, steps it and closes it in a finally block. observeAllTasks and observePart return
 * Flows that rerun their query when the named tables change, and observeAllTasks fills each task's
 * parts with a batched second query.
 */
package com.yy.myuko.business.videodownload.persistence

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
class VideoDownloadDao_Impl(
  private val __db: RoomDatabase,
) : VideoDownloadDao {
  /**
   * The adapters are built once per DAO and reused for every call. The insert SQL and conflict
   * handling for each adapter live in its own class, so the plain method and its Ignore twin
   * differ only in which adapter they reach.
   */
  private val insertTaskAdapter: EntityInsertAdapter<VideoTaskEntity> = VideoTaskInsertAdapter()

  private val insertTaskIgnoreAdapter: EntityInsertAdapter<VideoTaskEntity> = VideoTaskInsertIgnoreAdapter()

  /**
   * The part adapters are called through insertAndReturnId, so insertPart and insertPartIgnore
   * return a Long row id to the caller. The task inserts use plain insert and return Unit.
   */
  private val insertPartAdapter: EntityInsertAdapter<VideoPartEntity> = VideoPartInsertAdapter()

  private val insertPartIgnoreAdapter: EntityInsertAdapter<VideoPartEntity> = VideoPartInsertIgnoreAdapter()

  /**
   * The delete adapters take the whole entity. deleteTaskByVid below removes a task with its key
   * alone and does not go through these adapters.
   */
  private val deleteTaskAdapter: EntityDeleteOrUpdateAdapter<VideoTaskEntity> = VideoTaskDeleteAdapter()

  private val deletePartAdapter: EntityDeleteOrUpdateAdapter<VideoPartEntity> = VideoPartDeleteAdapter()

  /**
   * The arguments false, true ask for a writable connection and wrap the insert in a transaction.
   * Every write method below passes the same pair, and every read passes true, false.
   */
  public override suspend fun insertTask(entity: VideoTaskEntity): Unit = performSuspending(__db, false, true) { connection ->
    insertTaskBody(entity, connection)
  }

  public override suspend fun insertTaskIgnore(entity: VideoTaskEntity): Unit = performSuspending(__db, false, true) { connection ->
    insertTaskIgnoreBody(entity, connection)
  }

  /**
   * Returns whatever id the part insert adapter's insertAndReturnId yields for this insert. The
   * task inserts give the caller no such value.
   */
  public override suspend fun insertPart(entity: VideoPartEntity): Long = performSuspending(__db, false, true) { connection ->
    insertPartBody(entity, connection)
  }

  public override suspend fun insertPartIgnore(entity: VideoPartEntity): Long = performSuspending(__db, false, true) { connection ->
    insertPartIgnoreBody(entity, connection)
  }

  public override suspend fun deleteTask(entity: VideoTaskEntity): Unit = performSuspending(__db, false, true) { connection ->
    deleteTaskBody(entity, connection)
  }

  public override suspend fun deletePart(entity: VideoPartEntity): Unit = performSuspending(__db, false, true) { connection ->
    deletePartBody(entity, connection)
  }

  /**
   * Runs the interface's default replaceLegacyTask inside a single transaction. Everything it
   * writes commits together, and if it throws, the work is rolled back, so no half-replaced task
   * is left behind.
   */
  public override suspend fun replaceLegacyTask(legacyVid: Long, task: VideoTaskEntity): Unit = performInTransactionSuspending(__db) {
    super@VideoDownloadDao_Impl.replaceLegacyTask(legacyVid, task)
  }

  /**
   * A vid with no matching row yields null rather than an exception. The result is a plain task
   * with no parts attached; observeAllTasks is the only method here that loads parts with their
   * tasks.
   */
  public override suspend fun getTask(vid: Long): VideoTaskEntity? = performSuspending(__db, true, false) { connection ->
    getTaskBody("SELECT * FROM video_task WHERE vid = ?", vid, connection)
  }

  public override suspend fun getPart(id: Long): VideoPartEntity? = performSuspending(__db, true, false) { connection ->
    getPartBody("SELECT * FROM video_part WHERE id = ?", id, connection)
  }

  /**
   * Returns an empty list when the task has no parts or does not exist. The query has no ORDER BY,
   * so the order of the parts is whatever SQLite produces.
   */
  public override suspend fun getPartsForTask(vid: Long): List<VideoPartEntity> = performSuspending(__db, true, false) { connection ->
    getPartsForTaskBody("SELECT * FROM video_part WHERE vid = ?", vid, connection)
  }

  /**
   * The query runs each time the Flow is collected and again whenever video_task or video_part
   * changes. So a progress write to any part re-emits the whole list of tasks, each with its
   * parts.
   */
  public override fun observeAllTasks(): Flow<List<VideoTaskWithParts>> {
    val _sql: String = "SELECT * FROM video_task ORDER BY lastAccessedAt DESC"
    // inTransaction true makes the task query and the follow-up part query in
    // fetchRelationshipVideoParts read the same snapshot. Both tables are named because the
    // emitted value depends on both.
    return createFlow(__db, true, arrayOf("video_part", "video_task")) { connection ->
      observeAllTasksBody(_sql, connection)
    }
  }

  /**
   * Only video_part is watched, so changes to video_task never trigger a re-emit here. Once the
   * part row is deleted, later emissions are null.
   */
  public override fun observePart(id: Long): Flow<VideoPartEntity?> {
    val _sql: String = "SELECT * FROM video_part WHERE id = ?"
    // A single query needs no transaction for consistency, hence false here, unlike
    // observeAllTasks, which runs two queries.
    return createFlow(__db, false, arrayOf("video_part")) { connection ->
      observePartBody(_sql, id, connection)
    }
  }

  /**
   * Sets only status and updatedAt and leaves progress, error and retry fields as they are. If no
   * row has this id, the UPDATE changes nothing and no error reaches the caller.
   */
  public override suspend fun updateStatus(
    id: Long,
    status: String,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { connection ->
    updateStatusBody("UPDATE video_part SET status = ?, updatedAt = ? WHERE id = ?", status, updatedAt, id, connection)
  }

  /**
   * Writes the whole progress snapshot in one statement, so progress, byte counts and segment
   * index land together. Example: progress 0.5, downloadedBytes 5000000 and totalBytes 10000000
   * are stored in the same UPDATE for that id.
   */
  public override suspend fun updateProgress(
    id: Long,
    progress: Float,
    downloadedBytes: Long,
    totalBytes: Long,
    hlsSegmentIndex: Int,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { connection ->
    updateProgressBody("UPDATE video_part SET progress = ?, downloadedBytes = ?, totalBytes = ?, hlsSegmentIndex = ?, updatedAt = ? WHERE id = ?", progress, downloadedBytes, totalBytes, hlsSegmentIndex, updatedAt, id, connection)
  }

  /**
   * Stores the protocol details without touching status or progress. A null protocolType or
   * mediaFileExt is written as SQL NULL, which clears any earlier value.
   */
  public override suspend fun updateProtocolInfo(
    id: Long,
    protocolType: String?,
    mediaFileExt: String?,
    hlsSegmentCount: Int,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { connection ->
    updateProtocolInfoBody("UPDATE video_part SET protocolType = ?, mediaFileExt = ?, hlsSegmentCount = ?, updatedAt = ? WHERE id = ?", protocolType, mediaFileExt, hlsSegmentCount, updatedAt, id, connection)
  }

  /**
   * Replaces a part's URL and headers in place and keeps status, progress and fingerprint. A null
   * headersJson clears the stored headers.
   */
  public override suspend fun updateSourceCredential(
    id: Long,
    sourceUrl: String,
    headersJson: String?,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { connection ->
    updateSourceCredentialBody("\n        UPDATE video_part\n        SET sourceUrl = ?,\n            headersJson = ?,\n            updatedAt = ?\n        WHERE id = ?\n        ", sourceUrl, headersJson, updatedAt, id, connection)
  }

  /**
   * Like updateProtocolInfo but also writes sourceFingerprint. Any of the three nullable text
   * values may clear its column by passing null.
   */
  public override suspend fun updateSourceInspection(
    id: Long,
    sourceFingerprint: String?,
    protocolType: String?,
    mediaFileExt: String?,
    hlsSegmentCount: Int,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { connection ->
    updateSourceInspectionBody("\n        UPDATE video_part\n        SET sourceFingerprint = ?,\n            protocolType = ?,\n            mediaFileExt = ?,\n            hlsSegmentCount = ?,\n            updatedAt = ?\n        WHERE id = ?\n        ", sourceFingerprint, protocolType, mediaFileExt, hlsSegmentCount, updatedAt, id, connection)
  }

  /**
   * Requeues a part: status becomes QUEUED and errorMessage is cleared. progress, downloadedBytes,
   * totalBytes, hlsSegmentIndex and retryCount are not in the SET list, so they keep their stored
   * values. Example: a failed part at hlsSegmentIndex 40 still has index 40 and the same byte
   * counts after this call.
   */
  public override suspend fun prepareRetryPreservingCheckpoint(
    id: Long,
    sourceUrl: String,
    headersJson: String?,
    sourceFingerprint: String,
    protocolType: String,
    mediaFileExt: String?,
    hlsSegmentCount: Int,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { connection ->
    prepareRetryPreservingCheckpointBody("\n        UPDATE video_part\n        SET sourceUrl = ?,\n            headersJson = ?,\n            sourceFingerprint = ?,\n            protocolType = ?,\n            mediaFileExt = ?,\n            hlsSegmentCount = ?,\n            status = 'QUEUED',\n            errorMessage = NULL,\n            updatedAt = ?\n        WHERE id = ?\n        ", sourceUrl, headersJson, sourceFingerprint, protocolType, mediaFileExt, hlsSegmentCount, updatedAt, id, connection)
  }

  /**
   * Requeues a part from zero. progress, byte counts, both HLS counters and retryCount are set to
   * 0, and protocolType and mediaFileExt to NULL, so earlier checkpoint and protocol data are
   * discarded. Only the new URL, headers and fingerprint passed in are kept.
   */
  public override suspend fun prepareRetryFromBeginning(
    id: Long,
    sourceUrl: String,
    headersJson: String?,
    sourceFingerprint: String?,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { connection ->
    prepareRetryFromBeginningBody("\n        UPDATE video_part\n        SET sourceUrl = ?,\n            headersJson = ?,\n            sourceFingerprint = ?,\n            protocolType = NULL,\n            mediaFileExt = NULL,\n            status = 'QUEUED',\n            progress = 0,\n            downloadedBytes = 0,\n            totalBytes = 0,\n            hlsSegmentIndex = 0,\n            hlsSegmentCount = 0,\n            retryCount = 0,\n            errorMessage = NULL,\n            updatedAt = ?\n        WHERE id = ?\n        ", sourceUrl, headersJson, sourceFingerprint, updatedAt, id, connection)
  }

  /**
   * Performs the same reset as prepareRetryFromBeginning and also blanks sourceUrl and clears
   * headers and fingerprint. Status becomes WAITING_CREDENTIAL rather than QUEUED, so
   * getUnfinishedParts leaves this part out until a later update changes its status. Only
   * updatedAt and id are bound; every other value is a literal in the SQL.
   */
  public override suspend fun prepareWaitingFromBeginning(id: Long, updatedAt: Long): Unit = performSuspending(__db, false, true) { connection ->
    prepareWaitingFromBeginningBody("\n        UPDATE video_part\n        SET sourceUrl = '',\n            headersJson = NULL,\n            sourceFingerprint = NULL,\n            protocolType = NULL,\n            mediaFileExt = NULL,\n            status = 'WAITING_CREDENTIAL',\n            progress = 0,\n            downloadedBytes = 0,\n            totalBytes = 0,\n            hlsSegmentIndex = 0,\n            hlsSegmentCount = 0,\n            retryCount = 0,\n            errorMessage = NULL,\n            updatedAt = ?\n        WHERE id = ?\n        ", updatedAt, id, connection)
  }

  /**
   * The increment is done in SQL on the stored value, not on a count the caller read earlier.
   * Example: a part with retryCount 2 becomes FAILED with retryCount 3. No upper limit is applied
   * here.
   */
  public override suspend fun updateFailure(
    id: Long,
    errorMessage: String?,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { connection ->
    updateFailureBody("UPDATE video_part SET status = 'FAILED', errorMessage = ?, retryCount = retryCount + 1, updatedAt = ? WHERE id = ?", errorMessage, updatedAt, id, connection)
  }

  /**
   * Overwrites the stored total with the value given; it is not added to the old one.
   */
  public override suspend fun updateTaskSize(vid: Long, totalSizeBytes: Long): Unit = performSuspending(__db, false, true) { connection ->
    updateTaskSizeBody("UPDATE video_task SET totalSizeBytes = ? WHERE vid = ?", totalSizeBytes, vid, connection)
  }

  /**
   * Changes the sort key of observeAllTasks, so a collector sees this task move within its list.
   */
  public override suspend fun updateLastAccessed(vid: Long, lastAccessedAt: Long): Unit = performSuspending(__db, false, true) { connection ->
    updateLastAccessedBody("UPDATE video_task SET lastAccessedAt = ? WHERE vid = ?", lastAccessedAt, vid, connection)
  }

  /**
   * This statement deletes from video_task only; it issues no DELETE on video_part itself.
   */
  public override suspend fun deleteTaskByVid(vid: Long): Unit = performSuspending(__db, false, true) { connection ->
    deleteTaskByVidBody("DELETE FROM video_task WHERE vid = ?", vid, connection)
  }

  /**
   * Returns localPath for parts in every status, with no de-duplication and no ordering.
   */
  public override suspend fun listAllLocalPaths(): List<String> = performSuspending(__db, true, false) { connection ->
    listAllLocalPathsBody("SELECT localPath FROM video_part", connection)
  }

  /**
   * Returns every task key in no set order; the list is empty when the table is empty.
   */
  public override suspend fun listAllTaskVids(): List<Long> = performSuspending(__db, true, false) { connection ->
    listAllTaskVidsBody("SELECT vid FROM video_task", connection)
  }

  /**
   * Only QUEUED, DOWNLOADING and PROBING parts count as unfinished. FAILED, COMPLETED and
   * WAITING_CREDENTIAL parts are left out.
   */
  public override suspend fun getUnfinishedParts(): List<VideoPartEntity> = performSuspending(__db, true, false) { connection ->
    getUnfinishedPartsBody("SELECT * FROM video_part WHERE status IN ('QUEUED', 'DOWNLOADING', 'PROBING')", connection)
  }

  /**
   * Uses its own SQL but borrows the full-row mapping from getUnfinishedPartsBody; both queries
   * select every video_part column.
   */
  public override suspend fun listCompletedParts(): List<VideoPartEntity> = performSuspending(__db, true, false) { connection ->
    listCompletedPartsBody("SELECT * FROM video_part WHERE status = 'COMPLETED'", connection)
  }

  /**
   * Skips tasks without a legacyVid and tasks whose localOnly is nonzero, so each pair links a
   * legacy id to a vid for a non-local task.
   */
  public override suspend fun listMappedLegacyVids(): List<LegacyVidProjection> = performSuspending(__db, true, false) { connection ->
    listMappedLegacyVidsBody("SELECT legacyVid, vid FROM video_task WHERE legacyVid IS NOT NULL AND localOnly = 0", connection)
  }

  /**
   * Returns every row of the export task table, in no set order.
   */
  public override suspend fun listMediaSnapshotExportTasks(): List<MediaSnapshotExportTaskEntity> = performSuspending(__db, true, false) { connection ->
    listMediaSnapshotExportTasksBody("SELECT * FROM media_snapshot_export_task", connection)
  }

  /**
   * Returns every row of the export part table, in no set order.
   */
  public override suspend fun listMediaSnapshotExportParts(): List<MediaSnapshotExportPartEntity> = performSuspending(__db, true, false) { connection ->
    listMediaSnapshotExportPartsBody("SELECT * FROM media_snapshot_export_part", connection)
  }

  /**
   * Runs the interface's default clearMediaSnapshotExport inside one transaction, so its deletes
   * commit together or are rolled back together.
   */
  public override suspend fun clearMediaSnapshotExport(): Unit = performInTransactionSuspending(__db) {
    super@VideoDownloadDao_Impl.clearMediaSnapshotExport()
  }

  /**
   * The DELETE has no WHERE clause and removes every export task row.
   */
  public override suspend fun deleteAllMediaSnapshotExportTasks(): Unit = performSuspending(__db, false, true) { connection ->
    deleteAllMediaSnapshotExportTasksBody("DELETE FROM media_snapshot_export_task", connection)
  }

  public override suspend fun deleteAllMediaSnapshotExportParts(): Unit = performSuspending(__db, false, true) { connection ->
    deleteAllMediaSnapshotExportPartsBody("DELETE FROM media_snapshot_export_part", connection)
  }

  /**
   * Steps the task query twice on one statement. The first pass only records each vid as a key
   * with an empty list. The statement is then reset and all parts for those keys are loaded in
   * batches. The second pass builds the tasks and attaches their lists. Example: tasks with vids 7
   * and 3 become keys {3,7}, one IN (?,?) query fills both lists, and the result keeps the task
   * rows' lastAccessedAt DESC order.
   */
  private fun observeAllTasksBody(_sql: String, connection: SQLiteConnection): List<VideoTaskWithParts> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      // Looking each index up by name makes a missing column throw before any row is read. With
      // SELECT *, the column positions come from the table, not from this code.
      val _columnIndexOfVid: Int = getColumnIndexOrThrow(_stmt, "vid")
      val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
      val _columnIndexOfCoverLocalPath: Int = getColumnIndexOrThrow(_stmt, "coverLocalPath")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfLastAccessedAt: Int = getColumnIndexOrThrow(_stmt, "lastAccessedAt")
      val _columnIndexOfTotalSizeBytes: Int = getColumnIndexOrThrow(_stmt, "totalSizeBytes")
      val _columnIndexOfLegacyVid: Int = getColumnIndexOrThrow(_stmt, "legacyVid")
      val _columnIndexOfLocalOnly: Int = getColumnIndexOrThrow(_stmt, "localOnly")
      // Keyed by vid. LongSparseArray stores primitive long keys in sorted order, and
      // fetchRelationshipVideoParts binds them in that order.
      val _collectionPart: LongSparseArray<MutableList<VideoPartEntity>> = LongSparseArray<MutableList<VideoPartEntity>>()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfVid)
        // A vid that appears twice shares one list, so each vid is bound only once in the IN
        // query.
        if (!_collectionPart.containsKey(_tmpKey)) {
          _collectionPart.put(_tmpKey, mutableListOf<VideoPartEntity>())
        }
      }
      // reset rewinds the statement so the same result can be stepped again. Parts are fetched
      // between the passes so every list is already full when the second pass attaches it.
      _stmt.reset()
      fetchRelationshipVideoParts(connection, _collectionPart)
      val _result: MutableList<VideoTaskWithParts> = mutableListOf<VideoTaskWithParts>()
      while (_stmt.step()) {
        val _item: VideoTaskEntity
        val _tmpVid: Long
        _tmpVid = _stmt.getLong(_columnIndexOfVid)
        val _tmpCoverUrl: String
        // coverUrl is read as non-null text. coverLocalPath and legacyVid below check isNull first
        // because their fields are nullable.
        _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
        val _tmpCoverLocalPath: String?
        if (_stmt.isNull(_columnIndexOfCoverLocalPath)) {
          _tmpCoverLocalPath = null
        } else {
          _tmpCoverLocalPath = _stmt.getText(_columnIndexOfCoverLocalPath)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpLastAccessedAt: Long
        _tmpLastAccessedAt = _stmt.getLong(_columnIndexOfLastAccessedAt)
        val _tmpTotalSizeBytes: Long
        _tmpTotalSizeBytes = _stmt.getLong(_columnIndexOfTotalSizeBytes)
        val _tmpLegacyVid: Long?
        if (_stmt.isNull(_columnIndexOfLegacyVid)) {
          _tmpLegacyVid = null
        } else {
          _tmpLegacyVid = _stmt.getLong(_columnIndexOfLegacyVid)
        }
        val _tmpLocalOnly: Boolean
        // localOnly is stored as an integer: 0 maps to false and any other value to true.
        _tmpLocalOnly = _stmt.getLong(_columnIndexOfLocalOnly).toInt() != 0
        _item =
            VideoTaskEntity(vid=_tmpVid,coverUrl=_tmpCoverUrl,coverLocalPath=_tmpCoverLocalPath,createdAt=_tmpCreatedAt,lastAccessedAt=_tmpLastAccessedAt,totalSizeBytes=_tmpTotalSizeBytes,legacyVid=_tmpLegacyVid,localOnly=_tmpLocalOnly)
        val _tmpPartsCollection: MutableList<VideoPartEntity>
        // The vid is read again as the map key; it is the same column as _tmpVid above.
        val _key: Long = _stmt.getLong(_columnIndexOfVid)
        // checkNotNull cannot fail here, because the first pass added a key for every vid this
        // pass sees. A task with no parts gets the empty list created in that pass.
        _tmpPartsCollection = checkNotNull(_collectionPart.get(_key))
        _result.add(VideoTaskWithParts(_item, _tmpPartsCollection))
      }
      return _result
    } finally {
      // Closing in finally releases the statement even when a column lookup, a fetch or the
      // mapping throws.
      _stmt.close()
    }
  }

  /**
   * observePart uses the same SQL as getPart, so this delegates to getPartBody, and each emission
   * matches what getPart would return at that moment.
   */
  private fun observePartBody(_sql: String, id: Long, connection: SQLiteConnection): VideoPartEntity? {
    return getPartBody(_sql, id, connection)
  }

  private fun insertTaskBody(entity: VideoTaskEntity, connection: SQLiteConnection) {
    // The task insert has no return value; any id the adapter produces is not passed back.
    insertTaskAdapter.insert(connection, entity)
  }

  private fun insertTaskIgnoreBody(entity: VideoTaskEntity, connection: SQLiteConnection) {
    insertTaskIgnoreAdapter.insert(connection, entity)
  }

  /**
   * Hands back the Long from insertAndReturnId unchanged; this DAO does no checks on it.
   */
  private fun insertPartBody(entity: VideoPartEntity, connection: SQLiteConnection): Long = insertPartAdapter.insertAndReturnId(connection, entity)

  private fun insertPartIgnoreBody(entity: VideoPartEntity, connection: SQLiteConnection): Long = insertPartIgnoreAdapter.insertAndReturnId(connection, entity)

  private fun deleteTaskBody(entity: VideoTaskEntity, connection: SQLiteConnection) {
    // The entity goes to the adapter as a whole, and the adapter's own statement decides which row
    // is removed.
    deleteTaskAdapter.handle(connection, entity)
  }

  private fun deletePartBody(entity: VideoPartEntity, connection: SQLiteConnection) {
    deletePartAdapter.handle(connection, entity)
  }

  private fun updateStatusBody(
    _sql: String,
    status: String,
    updatedAt: Long,
    id: Long,
    connection: SQLiteConnection,
  ) {
    // Placeholder positions are 1-based and must follow the order of the ? marks in the SQL:
    // status is 1, updatedAt 2 and id 3. That differs from the method's id-first parameter order,
    // so reorder these binds if the SQL changes.
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      // step runs the UPDATE. Its Boolean result is ignored, and the number of changed rows is
      // never read, so an unknown id goes unnoticed.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun updateProgressBody(
    _sql: String,
    progress: Float,
    downloadedBytes: Long,
    totalBytes: Long,
    hlsSegmentIndex: Int,
    updatedAt: Long,
    id: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // progress is widened from Float to Double for binding. The read paths narrow it back with
      // toFloat, so values round-trip at Float precision.
      _stmt.bindDouble(_argIndex, progress.toDouble())
      _argIndex = 2
      _stmt.bindLong(_argIndex, downloadedBytes)
      _argIndex = 3
      _stmt.bindLong(_argIndex, totalBytes)
      _argIndex = 4
      // Int values are widened to Long for binding; every read path narrows them back with toInt.
      _stmt.bindLong(_argIndex, hlsSegmentIndex.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 6
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun updateProtocolInfoBody(
    _sql: String,
    protocolType: String?,
    mediaFileExt: String?,
    hlsSegmentCount: Int,
    updatedAt: Long,
    id: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Nullable text takes an explicit bindNull branch because bindText accepts only a non-null
      // String.
      if (protocolType == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, protocolType)
      }
      _argIndex = 2
      if (mediaFileExt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mediaFileExt)
      }
      _argIndex = 3
      _stmt.bindLong(_argIndex, hlsSegmentCount.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 5
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun updateSourceCredentialBody(
    _sql: String,
    sourceUrl: String,
    headersJson: String?,
    updatedAt: Long,
    id: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // sourceUrl is non-null, so it is bound as text with no null branch.
      _stmt.bindText(_argIndex, sourceUrl)
      _argIndex = 2
      if (headersJson == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, headersJson)
      }
      _argIndex = 3
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 4
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun updateSourceInspectionBody(
    _sql: String,
    sourceFingerprint: String?,
    protocolType: String?,
    mediaFileExt: String?,
    hlsSegmentCount: Int,
    updatedAt: Long,
    id: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Three nullable values in a row each get their own bindNull branch, at positions 1 to 3.
      if (sourceFingerprint == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, sourceFingerprint)
      }
      _argIndex = 2
      if (protocolType == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, protocolType)
      }
      _argIndex = 3
      if (mediaFileExt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mediaFileExt)
      }
      _argIndex = 4
      _stmt.bindLong(_argIndex, hlsSegmentCount.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 6
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun prepareRetryPreservingCheckpointBody(
    _sql: String,
    sourceUrl: String,
    headersJson: String?,
    sourceFingerprint: String,
    protocolType: String,
    mediaFileExt: String?,
    hlsSegmentCount: Int,
    updatedAt: Long,
    id: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Eight positions here match the eight ? marks in order. status and errorMessage are fixed
      // in the SQL, so they take no position.
      _stmt.bindText(_argIndex, sourceUrl)
      _argIndex = 2
      if (headersJson == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, headersJson)
      }
      _argIndex = 3
      // sourceFingerprint and protocolType are non-null in this method, so they bind as plain
      // text. prepareRetryFromBeginning accepts a null fingerprint instead.
      _stmt.bindText(_argIndex, sourceFingerprint)
      _argIndex = 4
      _stmt.bindText(_argIndex, protocolType)
      _argIndex = 5
      if (mediaFileExt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mediaFileExt)
      }
      _argIndex = 6
      _stmt.bindLong(_argIndex, hlsSegmentCount.toLong())
      _argIndex = 7
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 8
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun prepareRetryFromBeginningBody(
    _sql: String,
    sourceUrl: String,
    headersJson: String?,
    sourceFingerprint: String?,
    updatedAt: Long,
    id: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Positions 1 to 5 cover the only ? marks; the counter resets are literals in the SQL.
      _stmt.bindText(_argIndex, sourceUrl)
      _argIndex = 2
      if (headersJson == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, headersJson)
      }
      _argIndex = 3
      // A null fingerprint stores NULL, which clears whatever fingerprint the part had before.
      if (sourceFingerprint == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, sourceFingerprint)
      }
      _argIndex = 4
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 5
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun prepareWaitingFromBeginningBody(
    _sql: String,
    updatedAt: Long,
    id: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Only updatedAt and id are bound at positions 1 and 2; every other value in this reset is a
      // literal in the SQL.
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun updateFailureBody(
    _sql: String,
    errorMessage: String?,
    updatedAt: Long,
    id: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // A null errorMessage stores NULL. The part is still marked FAILED and its retryCount is
      // still incremented.
      if (errorMessage == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, errorMessage)
      }
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun updateTaskSizeBody(
    _sql: String,
    totalSizeBytes: Long,
    vid: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // totalSizeBytes comes first to match the SET clause; vid binds last for the WHERE clause.
      _stmt.bindLong(_argIndex, totalSizeBytes)
      _argIndex = 2
      _stmt.bindLong(_argIndex, vid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun updateLastAccessedBody(
    _sql: String,
    lastAccessedAt: Long,
    vid: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // lastAccessedAt is position 1 and vid position 2, following the order of the ? marks.
      _stmt.bindLong(_argIndex, lastAccessedAt)
      _argIndex = 2
      _stmt.bindLong(_argIndex, vid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun deleteTaskByVidBody(
    _sql: String,
    vid: Long,
    connection: SQLiteConnection,
  ) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The only placeholder is the vid in the WHERE clause.
      _stmt.bindLong(_argIndex, vid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps at most one row. Only the first step is read, and an empty result gives null.
   * observePartBody also calls this for every Flow emission.
   */
  private fun getPartBody(
    _sql: String,
    id: Long,
    connection: SQLiteConnection,
  ): VideoPartEntity? {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // Indexes are resolved by name because SELECT * gives column positions from the table; a
      // missing column throws here.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfVid: Int = getColumnIndexOrThrow(_stmt, "vid")
      val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
      val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfProtocolType: Int = getColumnIndexOrThrow(_stmt, "protocolType")
      val _columnIndexOfMediaFileExt: Int = getColumnIndexOrThrow(_stmt, "mediaFileExt")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfDownloadedBytes: Int = getColumnIndexOrThrow(_stmt, "downloadedBytes")
      val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
      val _columnIndexOfHlsSegmentIndex: Int = getColumnIndexOrThrow(_stmt, "hlsSegmentIndex")
      val _columnIndexOfHlsSegmentCount: Int = getColumnIndexOrThrow(_stmt, "hlsSegmentCount")
      val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
      val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_stmt, "quality")
      val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
      val _columnIndexOfHeadersJson: Int = getColumnIndexOrThrow(_stmt, "headersJson")
      val _columnIndexOfSourceFingerprint: Int = getColumnIndexOrThrow(_stmt, "sourceFingerprint")
      val _result: VideoPartEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpVid: Long
        _tmpVid = _stmt.getLong(_columnIndexOfVid)
        val _tmpPlayerCode: String
        // playerCode, sourceUrl, localPath, status and quality are read with getText and no isNull
        // check, because their entity fields are non-null.
        _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
        val _tmpSourceUrl: String
        _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
        val _tmpLocalPath: String
        _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        val _tmpProtocolType: String?
        if (_stmt.isNull(_columnIndexOfProtocolType)) {
          _tmpProtocolType = null
        } else {
          _tmpProtocolType = _stmt.getText(_columnIndexOfProtocolType)
        }
        val _tmpMediaFileExt: String?
        if (_stmt.isNull(_columnIndexOfMediaFileExt)) {
          _tmpMediaFileExt = null
        } else {
          _tmpMediaFileExt = _stmt.getText(_columnIndexOfMediaFileExt)
        }
        val _tmpStatus: String
        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
        val _tmpProgress: Float
        // progress comes back as a Double and is narrowed to Float, matching how updateProgress
        // binds it.
        _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
        val _tmpDownloadedBytes: Long
        _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
        val _tmpTotalBytes: Long
        _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
        val _tmpHlsSegmentIndex: Int
        // Integer columns come back as Long and are narrowed with toInt for the Int fields
        // hlsSegmentIndex, hlsSegmentCount, retryCount and episodeNum.
        _tmpHlsSegmentIndex = _stmt.getLong(_columnIndexOfHlsSegmentIndex).toInt()
        val _tmpHlsSegmentCount: Int
        _tmpHlsSegmentCount = _stmt.getLong(_columnIndexOfHlsSegmentCount).toInt()
        val _tmpRetryCount: Int
        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
        val _tmpErrorMessage: String?
        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
          _tmpErrorMessage = null
        } else {
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
        }
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpQuality: String
        _tmpQuality = _stmt.getText(_columnIndexOfQuality)
        val _tmpEpisodeNum: Int
        _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
        val _tmpHeadersJson: String?
        if (_stmt.isNull(_columnIndexOfHeadersJson)) {
          _tmpHeadersJson = null
        } else {
          _tmpHeadersJson = _stmt.getText(_columnIndexOfHeadersJson)
        }
        val _tmpSourceFingerprint: String?
        if (_stmt.isNull(_columnIndexOfSourceFingerprint)) {
          _tmpSourceFingerprint = null
        } else {
          _tmpSourceFingerprint = _stmt.getText(_columnIndexOfSourceFingerprint)
        }
        _result =
            VideoPartEntity(id=_tmpId,vid=_tmpVid,playerCode=_tmpPlayerCode,sourceUrl=_tmpSourceUrl,localPath=_tmpLocalPath,protocolType=_tmpProtocolType,mediaFileExt=_tmpMediaFileExt,status=_tmpStatus,progress=_tmpProgress,downloadedBytes=_tmpDownloadedBytes,totalBytes=_tmpTotalBytes,hlsSegmentIndex=_tmpHlsSegmentIndex,hlsSegmentCount=_tmpHlsSegmentCount,retryCount=_tmpRetryCount,errorMessage=_tmpErrorMessage,updatedAt=_tmpUpdatedAt,quality=_tmpQuality,episodeNum=_tmpEpisodeNum,headersJson=_tmpHeadersJson,sourceFingerprint=_tmpSourceFingerprint)
      } else {
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Uses the same column mapping as getPartBody but collects every row. No rows yields an empty
   * list, not null.
   */
  private fun getPartsForTaskBody(
    _sql: String,
    vid: Long,
    connection: SQLiteConnection,
  ): List<VideoPartEntity> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, vid)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfVid: Int = getColumnIndexOrThrow(_stmt, "vid")
      val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
      val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfProtocolType: Int = getColumnIndexOrThrow(_stmt, "protocolType")
      val _columnIndexOfMediaFileExt: Int = getColumnIndexOrThrow(_stmt, "mediaFileExt")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfDownloadedBytes: Int = getColumnIndexOrThrow(_stmt, "downloadedBytes")
      val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
      val _columnIndexOfHlsSegmentIndex: Int = getColumnIndexOrThrow(_stmt, "hlsSegmentIndex")
      val _columnIndexOfHlsSegmentCount: Int = getColumnIndexOrThrow(_stmt, "hlsSegmentCount")
      val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
      val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_stmt, "quality")
      val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
      val _columnIndexOfHeadersJson: Int = getColumnIndexOrThrow(_stmt, "headersJson")
      val _columnIndexOfSourceFingerprint: Int = getColumnIndexOrThrow(_stmt, "sourceFingerprint")
      // The list is filled in row order, with no sorting in code or SQL.
      val _result: MutableList<VideoPartEntity> = mutableListOf<VideoPartEntity>()
      while (_stmt.step()) {
        val _item: VideoPartEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpVid: Long
        _tmpVid = _stmt.getLong(_columnIndexOfVid)
        val _tmpPlayerCode: String
        _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
        val _tmpSourceUrl: String
        _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
        val _tmpLocalPath: String
        _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        val _tmpProtocolType: String?
        if (_stmt.isNull(_columnIndexOfProtocolType)) {
          _tmpProtocolType = null
        } else {
          _tmpProtocolType = _stmt.getText(_columnIndexOfProtocolType)
        }
        val _tmpMediaFileExt: String?
        if (_stmt.isNull(_columnIndexOfMediaFileExt)) {
          _tmpMediaFileExt = null
        } else {
          _tmpMediaFileExt = _stmt.getText(_columnIndexOfMediaFileExt)
        }
        val _tmpStatus: String
        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
        val _tmpProgress: Float
        _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
        val _tmpDownloadedBytes: Long
        _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
        val _tmpTotalBytes: Long
        _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
        val _tmpHlsSegmentIndex: Int
        _tmpHlsSegmentIndex = _stmt.getLong(_columnIndexOfHlsSegmentIndex).toInt()
        val _tmpHlsSegmentCount: Int
        _tmpHlsSegmentCount = _stmt.getLong(_columnIndexOfHlsSegmentCount).toInt()
        val _tmpRetryCount: Int
        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
        val _tmpErrorMessage: String?
        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
          _tmpErrorMessage = null
        } else {
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
        }
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpQuality: String
        _tmpQuality = _stmt.getText(_columnIndexOfQuality)
        val _tmpEpisodeNum: Int
        _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
        val _tmpHeadersJson: String?
        if (_stmt.isNull(_columnIndexOfHeadersJson)) {
          _tmpHeadersJson = null
        } else {
          _tmpHeadersJson = _stmt.getText(_columnIndexOfHeadersJson)
        }
        val _tmpSourceFingerprint: String?
        if (_stmt.isNull(_columnIndexOfSourceFingerprint)) {
          _tmpSourceFingerprint = null
        } else {
          _tmpSourceFingerprint = _stmt.getText(_columnIndexOfSourceFingerprint)
        }
        _item =
            VideoPartEntity(id=_tmpId,vid=_tmpVid,playerCode=_tmpPlayerCode,sourceUrl=_tmpSourceUrl,localPath=_tmpLocalPath,protocolType=_tmpProtocolType,mediaFileExt=_tmpMediaFileExt,status=_tmpStatus,progress=_tmpProgress,downloadedBytes=_tmpDownloadedBytes,totalBytes=_tmpTotalBytes,hlsSegmentIndex=_tmpHlsSegmentIndex,hlsSegmentCount=_tmpHlsSegmentCount,retryCount=_tmpRetryCount,errorMessage=_tmpErrorMessage,updatedAt=_tmpUpdatedAt,quality=_tmpQuality,episodeNum=_tmpEpisodeNum,headersJson=_tmpHeadersJson,sourceFingerprint=_tmpSourceFingerprint)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps one task row the way observeAllTasksBody does, but loads no parts. Returns null when no
   * row matches.
   */
  private fun getTaskBody(
    _sql: String,
    vid: Long,
    connection: SQLiteConnection,
  ): VideoTaskEntity? {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, vid)
      val _columnIndexOfVid: Int = getColumnIndexOrThrow(_stmt, "vid")
      val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
      val _columnIndexOfCoverLocalPath: Int = getColumnIndexOrThrow(_stmt, "coverLocalPath")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfLastAccessedAt: Int = getColumnIndexOrThrow(_stmt, "lastAccessedAt")
      val _columnIndexOfTotalSizeBytes: Int = getColumnIndexOrThrow(_stmt, "totalSizeBytes")
      val _columnIndexOfLegacyVid: Int = getColumnIndexOrThrow(_stmt, "legacyVid")
      val _columnIndexOfLocalOnly: Int = getColumnIndexOrThrow(_stmt, "localOnly")
      val _result: VideoTaskEntity?
      if (_stmt.step()) {
        val _tmpVid: Long
        _tmpVid = _stmt.getLong(_columnIndexOfVid)
        val _tmpCoverUrl: String
        _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
        val _tmpCoverLocalPath: String?
        if (_stmt.isNull(_columnIndexOfCoverLocalPath)) {
          _tmpCoverLocalPath = null
        } else {
          _tmpCoverLocalPath = _stmt.getText(_columnIndexOfCoverLocalPath)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpLastAccessedAt: Long
        _tmpLastAccessedAt = _stmt.getLong(_columnIndexOfLastAccessedAt)
        val _tmpTotalSizeBytes: Long
        _tmpTotalSizeBytes = _stmt.getLong(_columnIndexOfTotalSizeBytes)
        val _tmpLegacyVid: Long?
        if (_stmt.isNull(_columnIndexOfLegacyVid)) {
          _tmpLegacyVid = null
        } else {
          _tmpLegacyVid = _stmt.getLong(_columnIndexOfLegacyVid)
        }
        val _tmpLocalOnly: Boolean
        // Same integer-to-Boolean rule as in observeAllTasksBody: any nonzero value means true.
        _tmpLocalOnly = _stmt.getLong(_columnIndexOfLocalOnly).toInt() != 0
        _result =
            VideoTaskEntity(vid=_tmpVid,coverUrl=_tmpCoverUrl,coverLocalPath=_tmpCoverLocalPath,createdAt=_tmpCreatedAt,lastAccessedAt=_tmpLastAccessedAt,totalSizeBytes=_tmpTotalSizeBytes,legacyVid=_tmpLegacyVid,localOnly=_tmpLocalOnly)
      } else {
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Serves as a full-row part mapper for whatever SQL it is given. listCompletedPartsBody also
   * calls it, so the query must return every video_part column by name, or getColumnIndexOrThrow
   * throws.
   */
  private fun getUnfinishedPartsBody(_sql: String, connection: SQLiteConnection): List<VideoPartEntity> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfVid: Int = getColumnIndexOrThrow(_stmt, "vid")
      val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
      val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfProtocolType: Int = getColumnIndexOrThrow(_stmt, "protocolType")
      val _columnIndexOfMediaFileExt: Int = getColumnIndexOrThrow(_stmt, "mediaFileExt")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfDownloadedBytes: Int = getColumnIndexOrThrow(_stmt, "downloadedBytes")
      val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
      val _columnIndexOfHlsSegmentIndex: Int = getColumnIndexOrThrow(_stmt, "hlsSegmentIndex")
      val _columnIndexOfHlsSegmentCount: Int = getColumnIndexOrThrow(_stmt, "hlsSegmentCount")
      val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
      val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_stmt, "quality")
      val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
      val _columnIndexOfHeadersJson: Int = getColumnIndexOrThrow(_stmt, "headersJson")
      val _columnIndexOfSourceFingerprint: Int = getColumnIndexOrThrow(_stmt, "sourceFingerprint")
      val _result: MutableList<VideoPartEntity> = mutableListOf<VideoPartEntity>()
      while (_stmt.step()) {
        val _item: VideoPartEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpVid: Long
        _tmpVid = _stmt.getLong(_columnIndexOfVid)
        val _tmpPlayerCode: String
        _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
        val _tmpSourceUrl: String
        _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
        val _tmpLocalPath: String
        _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        val _tmpProtocolType: String?
        if (_stmt.isNull(_columnIndexOfProtocolType)) {
          _tmpProtocolType = null
        } else {
          _tmpProtocolType = _stmt.getText(_columnIndexOfProtocolType)
        }
        val _tmpMediaFileExt: String?
        if (_stmt.isNull(_columnIndexOfMediaFileExt)) {
          _tmpMediaFileExt = null
        } else {
          _tmpMediaFileExt = _stmt.getText(_columnIndexOfMediaFileExt)
        }
        val _tmpStatus: String
        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
        val _tmpProgress: Float
        _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
        val _tmpDownloadedBytes: Long
        _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
        val _tmpTotalBytes: Long
        _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
        val _tmpHlsSegmentIndex: Int
        _tmpHlsSegmentIndex = _stmt.getLong(_columnIndexOfHlsSegmentIndex).toInt()
        val _tmpHlsSegmentCount: Int
        _tmpHlsSegmentCount = _stmt.getLong(_columnIndexOfHlsSegmentCount).toInt()
        val _tmpRetryCount: Int
        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
        val _tmpErrorMessage: String?
        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
          _tmpErrorMessage = null
        } else {
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
        }
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpQuality: String
        _tmpQuality = _stmt.getText(_columnIndexOfQuality)
        val _tmpEpisodeNum: Int
        _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
        val _tmpHeadersJson: String?
        if (_stmt.isNull(_columnIndexOfHeadersJson)) {
          _tmpHeadersJson = null
        } else {
          _tmpHeadersJson = _stmt.getText(_columnIndexOfHeadersJson)
        }
        val _tmpSourceFingerprint: String?
        if (_stmt.isNull(_columnIndexOfSourceFingerprint)) {
          _tmpSourceFingerprint = null
        } else {
          _tmpSourceFingerprint = _stmt.getText(_columnIndexOfSourceFingerprint)
        }
        _item =
            VideoPartEntity(id=_tmpId,vid=_tmpVid,playerCode=_tmpPlayerCode,sourceUrl=_tmpSourceUrl,localPath=_tmpLocalPath,protocolType=_tmpProtocolType,mediaFileExt=_tmpMediaFileExt,status=_tmpStatus,progress=_tmpProgress,downloadedBytes=_tmpDownloadedBytes,totalBytes=_tmpTotalBytes,hlsSegmentIndex=_tmpHlsSegmentIndex,hlsSegmentCount=_tmpHlsSegmentCount,retryCount=_tmpRetryCount,errorMessage=_tmpErrorMessage,updatedAt=_tmpUpdatedAt,quality=_tmpQuality,episodeNum=_tmpEpisodeNum,headersJson=_tmpHeadersJson,sourceFingerprint=_tmpSourceFingerprint)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private fun listCompletedPartsBody(_sql: String, connection: SQLiteConnection): List<VideoPartEntity> {
    // Only the WHERE clause differs from getUnfinishedParts; the full column list and the mapping
    // are shared.
    return getUnfinishedPartsBody(_sql, connection)
  }

  private fun listAllLocalPathsBody(_sql: String, connection: SQLiteConnection): List<String> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _result: MutableList<String> = mutableListOf<String>()
      while (_stmt.step()) {
        val _item: String
        // Column position 0 is valid because the query selects localPath alone. The value is read
        // as non-null text.
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private fun listAllTaskVidsBody(_sql: String, connection: SQLiteConnection): List<Long> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _result: MutableList<Long> = mutableListOf<Long>()
      while (_stmt.step()) {
        val _item: Long
        // Position 0 is the single vid column of the query.
        _item = _stmt.getLong(0)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private fun listMappedLegacyVidsBody(_sql: String, connection: SQLiteConnection): List<LegacyVidProjection> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _result: MutableList<LegacyVidProjection> = mutableListOf<LegacyVidProjection>()
      while (_stmt.step()) {
        val _item: LegacyVidProjection
        val _tmpLegacyVid: Long
        // Positions 0 and 1 follow the SELECT legacyVid, vid order. Reading legacyVid as a plain
        // Long is correct only because the WHERE clause excludes NULLs.
        _tmpLegacyVid = _stmt.getLong(0)
        val _tmpVid: Long
        _tmpVid = _stmt.getLong(1)
        _item = LegacyVidProjection(legacyVid=_tmpLegacyVid,vid=_tmpVid)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps export task rows by column name. defaultAspectRatio is the only nullable field, so it
   * alone gets an isNull check.
   */
  private fun listMediaSnapshotExportTasksBody(_sql: String, connection: SQLiteConnection):
      List<MediaSnapshotExportTaskEntity> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _columnIndexOfVid: Int = getColumnIndexOrThrow(_stmt, "vid")
      val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "videoName")
      val _columnIndexOfDefaultAspectRatio: Int = getColumnIndexOrThrow(_stmt, "defaultAspectRatio")
      val _result: MutableList<MediaSnapshotExportTaskEntity> = mutableListOf<MediaSnapshotExportTaskEntity>()
      while (_stmt.step()) {
        val _item: MediaSnapshotExportTaskEntity
        val _tmpVid: Long
        _tmpVid = _stmt.getLong(_columnIndexOfVid)
        val _tmpVideoName: String
        _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
        val _tmpDefaultAspectRatio: String?
        if (_stmt.isNull(_columnIndexOfDefaultAspectRatio)) {
          _tmpDefaultAspectRatio = null
        } else {
          _tmpDefaultAspectRatio = _stmt.getText(_columnIndexOfDefaultAspectRatio)
        }
        _item = MediaSnapshotExportTaskEntity(vid=_tmpVid,videoName=_tmpVideoName,defaultAspectRatio=_tmpDefaultAspectRatio)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps export part rows by column name. None of the five fields is nullable, so no isNull checks
   * are made.
   */
  private fun listMediaSnapshotExportPartsBody(_sql: String, connection: SQLiteConnection):
      List<MediaSnapshotExportPartEntity> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _columnIndexOfVid: Int = getColumnIndexOrThrow(_stmt, "vid")
      val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
      val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
      val _columnIndexOfPlayerName: Int = getColumnIndexOrThrow(_stmt, "playerName")
      val _columnIndexOfEpisodeName: Int = getColumnIndexOrThrow(_stmt, "episodeName")
      val _result: MutableList<MediaSnapshotExportPartEntity> = mutableListOf<MediaSnapshotExportPartEntity>()
      while (_stmt.step()) {
        val _item: MediaSnapshotExportPartEntity
        val _tmpVid: Long
        _tmpVid = _stmt.getLong(_columnIndexOfVid)
        val _tmpPlayerCode: String
        _tmpPlayerCode = _stmt.getText(_columnIndexOfPlayerCode)
        val _tmpEpisodeNum: Int
        // episodeNum is stored as an integer and narrowed with toInt, the same as in the
        // video_part mappers.
        _tmpEpisodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt()
        val _tmpPlayerName: String
        _tmpPlayerName = _stmt.getText(_columnIndexOfPlayerName)
        val _tmpEpisodeName: String
        _tmpEpisodeName = _stmt.getText(_columnIndexOfEpisodeName)
        _item =
            MediaSnapshotExportPartEntity(vid=_tmpVid,playerCode=_tmpPlayerCode,episodeNum=_tmpEpisodeNum,playerName=_tmpPlayerName,episodeName=_tmpEpisodeName)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * There is nothing to bind; one step runs the DELETE.
   */
  private fun deleteAllMediaSnapshotExportTasksBody(_sql: String, connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun deleteAllMediaSnapshotExportPartsBody(_sql: String, connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each list in _map with the video_part rows whose vid equals its key, using one IN query
   * per batch. Keys with no parts keep their empty lists. Rows are appended to the lists passed
   * in, so a caller must not reuse lists it expects to stay empty.
   */
  private fun fetchRelationshipVideoParts(connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<VideoPartEntity>>) {
    // Caps the number of ? placeholders bound in one statement; larger maps are split so that no
    // query exceeds it.
    val _limit: Int = 999
    // An empty map would build IN (), so the method returns before preparing any SQL.
    // observeAllTasksBody reaches this case when there are no tasks.
    if (_map.isEmpty()) {
      return
    }
    // recursiveFetchLongSparseArray splits the keys into smaller maps and calls back into this
    // method for each one. Each call checks the cap again, so every query binds at most 999 keys.
    // Example: 2500 vids are handled in several batches, none larger than 999.
    if (_map.size() > _limit) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        fetchRelationshipVideoParts(connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are listed explicitly instead of SELECT *, which fixes their positions: id is 0,
    // vid is 1, and so on up to sourceFingerprint at 19. The positional reads below depend on this
    // order.
    _stringBuilder.append("SELECT `id`,`vid`,`playerCode`,`sourceUrl`,`localPath`,`protocolType`,`mediaFileExt`,`status`,`progress`,`downloadedBytes`,`totalBytes`,`hlsSegmentIndex`,`hlsSegmentCount`,`retryCount`,`errorMessage`,`updatedAt`,`quality`,`episodeNum`,`headersJson`,`sourceFingerprint` FROM `video_part` WHERE `vid` IN (")
    val _inputSize: Int = _map.size()
    // Writes one ? per key, separated by commas: three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      // keyAt walks the keys in sorted order. Argument i+1 fills the i-th placeholder, so every
      // key is bound exactly once.
      for (i in 0 until _map.size()) {
        val _item: Long = _map.keyAt(i)
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // getColumnIndex returns -1 instead of throwing; in that case the method returns and leaves
      // all lists unchanged.
      val _columnIndex: Int = getColumnIndex(_stmt, "vid")
      if (_columnIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndex)
        // The key lookup finds the list to append to. A row whose vid matches no key is skipped
        // rather than failing.
        val _tmpRelation: MutableList<VideoPartEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: VideoPartEntity
          val _tmpId: Long
          // Reads here use fixed positions, not names, because the explicit column list above sets
          // the order.
          _tmpId = _stmt.getLong(0)
          val _tmpVid: Long
          _tmpVid = _stmt.getLong(1)
          val _tmpPlayerCode: String
          _tmpPlayerCode = _stmt.getText(2)
          val _tmpSourceUrl: String
          _tmpSourceUrl = _stmt.getText(3)
          val _tmpLocalPath: String
          _tmpLocalPath = _stmt.getText(4)
          val _tmpProtocolType: String?
          if (_stmt.isNull(5)) {
            _tmpProtocolType = null
          } else {
            _tmpProtocolType = _stmt.getText(5)
          }
          val _tmpMediaFileExt: String?
          if (_stmt.isNull(6)) {
            _tmpMediaFileExt = null
          } else {
            _tmpMediaFileExt = _stmt.getText(6)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(7)
          val _tmpProgress: Float
          _tmpProgress = _stmt.getDouble(8).toFloat()
          val _tmpDownloadedBytes: Long
          _tmpDownloadedBytes = _stmt.getLong(9)
          val _tmpTotalBytes: Long
          _tmpTotalBytes = _stmt.getLong(10)
          val _tmpHlsSegmentIndex: Int
          _tmpHlsSegmentIndex = _stmt.getLong(11).toInt()
          val _tmpHlsSegmentCount: Int
          _tmpHlsSegmentCount = _stmt.getLong(12).toInt()
          val _tmpRetryCount: Int
          _tmpRetryCount = _stmt.getLong(13).toInt()
          val _tmpErrorMessage: String?
          if (_stmt.isNull(14)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(14)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(15)
          val _tmpQuality: String
          _tmpQuality = _stmt.getText(16)
          val _tmpEpisodeNum: Int
          _tmpEpisodeNum = _stmt.getLong(17).toInt()
          val _tmpHeadersJson: String?
          if (_stmt.isNull(18)) {
            _tmpHeadersJson = null
          } else {
            _tmpHeadersJson = _stmt.getText(18)
          }
          val _tmpSourceFingerprint: String?
          if (_stmt.isNull(19)) {
            _tmpSourceFingerprint = null
          } else {
            _tmpSourceFingerprint = _stmt.getText(19)
          }
          _item_1 =
              VideoPartEntity(id=_tmpId,vid=_tmpVid,playerCode=_tmpPlayerCode,sourceUrl=_tmpSourceUrl,localPath=_tmpLocalPath,protocolType=_tmpProtocolType,mediaFileExt=_tmpMediaFileExt,status=_tmpStatus,progress=_tmpProgress,downloadedBytes=_tmpDownloadedBytes,totalBytes=_tmpTotalBytes,hlsSegmentIndex=_tmpHlsSegmentIndex,hlsSegmentCount=_tmpHlsSegmentCount,retryCount=_tmpRetryCount,errorMessage=_tmpErrorMessage,updatedAt=_tmpUpdatedAt,quality=_tmpQuality,episodeNum=_tmpEpisodeNum,headersJson=_tmpHeadersJson,sourceFingerprint=_tmpSourceFingerprint)
          // Parts are appended in the order SQLite returns them; there is no ORDER BY, so the
          // order within a task's list is not guaranteed.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns no converter classes, because every column this DAO reads or writes maps directly to
     * a Long, Int, Float, Boolean or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
