package com.yy.myuko.business.videodownload.persistence

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Reads run read-only and outside a transaction; the flow re-queries when video_part changes.
 */
@Suppress("UNCHECKED_CAST")
class VideoCacheLookup_Impl(
  private val __db: RoomDatabase,
) : VideoCacheLookup {
  public override suspend fun listPartsByVideo(vid: Long): List<VideoPartEntity> = performSuspending(__db, true, false) { connection ->
    listPartsByVideoBody("SELECT * FROM video_part WHERE vid = ? ORDER BY episodeNum, id", vid, connection)
  }

  public override fun observePartsByVideo(vid: Long): Flow<List<VideoPartEntity>> {
    val _sql: String = "SELECT * FROM video_part WHERE vid = ? ORDER BY episodeNum, id"
    return createFlow(__db, false, arrayOf("video_part")) { connection ->
      listPartsByVideoBody(_sql, vid, connection)
    }
  }

  public override suspend fun findPart(
    vid: Long,
    episodeNum: Int,
    quality: String,
    playerCode: String,
  ): VideoPartEntity? = performSuspending(__db, true, false) { connection ->
    findPartBody("SELECT * FROM video_part WHERE vid = ? AND episodeNum = ? AND quality = ? AND playerCode = ?", vid, episodeNum, quality, playerCode, connection)
  }

  private fun listPartsByVideoBody(
    _sql: String,
    vid: Long,
    connection: SQLiteConnection,
  ): List<VideoPartEntity> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, vid)
      val _result: MutableList<VideoPartEntity> = mutableListOf<VideoPartEntity>()
      val _columns: VideoPartColumns = VideoPartColumns(_stmt)
      while (_stmt.step()) {
        _result.add(_columns.read(_stmt))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private fun findPartBody(
    _sql: String,
    vid: Long,
    episodeNum: Int,
    quality: String,
    playerCode: String,
    connection: SQLiteConnection,
  ): VideoPartEntity? {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, vid)
      _argIndex = 2
      _stmt.bindLong(_argIndex, episodeNum.toLong())
      _argIndex = 3
      _stmt.bindText(_argIndex, quality)
      _argIndex = 4
      _stmt.bindText(_argIndex, playerCode)
      val _columns: VideoPartColumns = VideoPartColumns(_stmt)
      return if (_stmt.step()) _columns.read(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * Column positions of a `SELECT *` over video_part, looked up by name once per statement.
   */
  private class VideoPartColumns(_stmt: SQLiteStatement) {
    private val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    private val _columnIndexOfVid: Int = getColumnIndexOrThrow(_stmt, "vid")
    private val _columnIndexOfPlayerCode: Int = getColumnIndexOrThrow(_stmt, "playerCode")
    private val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
    private val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
    private val _columnIndexOfProtocolType: Int = getColumnIndexOrThrow(_stmt, "protocolType")
    private val _columnIndexOfMediaFileExt: Int = getColumnIndexOrThrow(_stmt, "mediaFileExt")
    private val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    private val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
    private val _columnIndexOfDownloadedBytes: Int = getColumnIndexOrThrow(_stmt, "downloadedBytes")
    private val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
    private val _columnIndexOfHlsSegmentIndex: Int = getColumnIndexOrThrow(_stmt, "hlsSegmentIndex")
    private val _columnIndexOfHlsSegmentCount: Int = getColumnIndexOrThrow(_stmt, "hlsSegmentCount")
    private val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
    private val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
    private val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    private val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_stmt, "quality")
    private val _columnIndexOfEpisodeNum: Int = getColumnIndexOrThrow(_stmt, "episodeNum")
    private val _columnIndexOfHeadersJson: Int = getColumnIndexOrThrow(_stmt, "headersJson")
    private val _columnIndexOfSourceFingerprint: Int = getColumnIndexOrThrow(_stmt, "sourceFingerprint")

    fun read(_stmt: SQLiteStatement): VideoPartEntity = VideoPartEntity(
      id = _stmt.getLong(_columnIndexOfId),
      vid = _stmt.getLong(_columnIndexOfVid),
      playerCode = _stmt.getText(_columnIndexOfPlayerCode),
      sourceUrl = _stmt.getText(_columnIndexOfSourceUrl),
      localPath = _stmt.getText(_columnIndexOfLocalPath),
      protocolType = if (_stmt.isNull(_columnIndexOfProtocolType)) null else _stmt.getText(_columnIndexOfProtocolType),
      mediaFileExt = if (_stmt.isNull(_columnIndexOfMediaFileExt)) null else _stmt.getText(_columnIndexOfMediaFileExt),
      status = _stmt.getText(_columnIndexOfStatus),
      progress = _stmt.getDouble(_columnIndexOfProgress).toFloat(),
      downloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes),
      totalBytes = _stmt.getLong(_columnIndexOfTotalBytes),
      hlsSegmentIndex = _stmt.getLong(_columnIndexOfHlsSegmentIndex).toInt(),
      hlsSegmentCount = _stmt.getLong(_columnIndexOfHlsSegmentCount).toInt(),
      retryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt(),
      errorMessage = if (_stmt.isNull(_columnIndexOfErrorMessage)) null else _stmt.getText(_columnIndexOfErrorMessage),
      updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
      quality = _stmt.getText(_columnIndexOfQuality),
      episodeNum = _stmt.getLong(_columnIndexOfEpisodeNum).toInt(),
      headersJson = if (_stmt.isNull(_columnIndexOfHeadersJson)) null else _stmt.getText(_columnIndexOfHeadersJson),
      sourceFingerprint = if (_stmt.isNull(_columnIndexOfSourceFingerprint)) null else _stmt.getText(_columnIndexOfSourceFingerprint),
    )
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
