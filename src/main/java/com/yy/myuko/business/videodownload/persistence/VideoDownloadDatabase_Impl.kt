/*
 * Describes the database's four tables to Room and hands out the two lookup objects that read and
 * write them. Room asks createOpenDelegate for the delegate that creates the tables on a new file,
 * drops them, turns on foreign keys and starts change tracking when a file opens, and checks the
 * schema found in the file against the expected one. The invalidation tracker watches the same
 * four tables, so observers are told when writes change them. videoDownloadDao and
 * videoCacheLookup are each built on first read and then reused for the life of this database
 * object.
 */
package com.yy.myuko.business.videodownload.persistence

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Room database for video_task, video_part and the two media_snapshot_export tables. video_part is
 * the only table with a foreign key (its vid, cascading deletes from video_task), so foreign keys
 * are switched on for every opened file.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class VideoDownloadDatabase_Impl : VideoDownloadDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so threads that race on the first read still share one
   * VideoDownloadDao_Impl bound to this database.
   */
  private val _videoDownloadDao: Lazy<VideoDownloadDao> = lazy {
    VideoDownloadDao_Impl(this)
  }

  /**
   * Built and cached the same way as the DAO above, on the first read of videoCacheLookup.
   */
  private val _videoCacheLookup: Lazy<VideoCacheLookup> = lazy {
    VideoCacheLookup_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 6; the first hash is also the one written into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6,
        "e7bd8b912408c6d8d3a28ed5f12772fb", "c0c77cb7e910c0807cb27f5fa57c5a75") {
      // Every statement uses IF NOT EXISTS, so running it again on a file that already has the
      // tables changes nothing except the identity row.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_task` (`vid` INTEGER NOT NULL, `coverUrl` TEXT NOT NULL, `coverLocalPath` TEXT, `createdAt` INTEGER NOT NULL, `lastAccessedAt` INTEGER NOT NULL, `totalSizeBytes` INTEGER NOT NULL, `legacyVid` INTEGER, `localOnly` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`vid`))")
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted part. With foreign keys on,
        // deleting a video_task row also deletes every video_part row that has its vid.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_part` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vid` INTEGER NOT NULL, `playerCode` TEXT NOT NULL, `sourceUrl` TEXT NOT NULL, `localPath` TEXT NOT NULL, `protocolType` TEXT, `mediaFileExt` TEXT, `status` TEXT NOT NULL, `progress` REAL NOT NULL, `downloadedBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `hlsSegmentIndex` INTEGER NOT NULL, `hlsSegmentCount` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `errorMessage` TEXT, `updatedAt` INTEGER NOT NULL, `quality` TEXT NOT NULL, `episodeNum` INTEGER NOT NULL, `headersJson` TEXT, `sourceFingerprint` TEXT, FOREIGN KEY(`vid`) REFERENCES `video_task`(`vid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_video_part_vid` ON `video_part` (`vid`)")
        // Allows one part per task, episode, quality and player code. For example, a second row
        // with vid 5, episode 1, the same quality and the same player code conflicts here even
        // though its id differs.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_part_vid_episodeNum_quality_playerCode` ON `video_part` (`vid`, `episodeNum`, `quality`, `playerCode`)")
        // Neither export table has a foreign key, so its rows stay when the matching video_task
        // row is deleted. media_snapshot_export_part keys on vid, playerCode and episodeNum
        // without quality, so it holds one name row per episode.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_snapshot_export_task` (`vid` INTEGER NOT NULL, `videoName` TEXT NOT NULL, `defaultAspectRatio` TEXT, PRIMARY KEY(`vid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_snapshot_export_part` (`vid` INTEGER NOT NULL, `playerCode` TEXT NOT NULL, `episodeNum` INTEGER NOT NULL, `playerName` TEXT NOT NULL, `episodeName` TEXT NOT NULL, PRIMARY KEY(`vid`, `playerCode`, `episodeNum`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE keeps exactly one row under this id, and running it again overwrites that
        // row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e7bd8b912408c6d8d3a28ed5f12772fb')")
      }

      // video_part goes first: it refers to video_task.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `video_part`")
        connection.execSQL("DROP TABLE IF EXISTS `video_task`")
        connection.execSQL("DROP TABLE IF EXISTS `media_snapshot_export_task`")
        connection.execSQL("DROP TABLE IF EXISTS `media_snapshot_export_part`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite leaves foreign keys off by default, and the cascade from video_task to
        // video_part needs them.
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in order: video_task, video_part, then the two export tables. It returns
      // at the first table whose expected TableInfo differs from the one read from the file, and
      // the failure message prints both shapes. The fourth argument of TableInfo.Column is the
      // column's position in the primary key, where 0 means it is not part of the key.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsVideoTask: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVideoTask.put("vid", TableInfo.Column("vid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoTask.put("coverUrl", TableInfo.Column("coverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoTask.put("coverLocalPath", TableInfo.Column("coverLocalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoTask.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoTask.put("lastAccessedAt", TableInfo.Column("lastAccessedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoTask.put("totalSizeBytes", TableInfo.Column("totalSizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoTask.put("legacyVid", TableInfo.Column("legacyVid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected default "0" must match the DEFAULT 0 written both by createAllTables and by
        // the 4 to 5 migration's ALTER. A file whose localOnly column lacks that default fails
        // validation.
        _columnsVideoTask.put("localOnly", TableInfo.Column("localOnly", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVideoTask: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVideoTask: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVideoTask: TableInfo = TableInfo("video_task", _columnsVideoTask, _foreignKeysVideoTask, _indicesVideoTask)
        // Reads what the file actually contains. The equality check then covers columns, foreign
        // keys and indices together.
        val _existingVideoTask: TableInfo = read(connection, "video_task")
        if (!_infoVideoTask.equals(_existingVideoTask)) {
          return RoomOpenDelegate.ValidationResult(false, "video_task(com.yy.myuko.business.videodownload.persistence.VideoTaskEntity).\n"
                  + " Expected:\n" + _infoVideoTask + "\n"
                  + " Found:\n" + _existingVideoTask)
        }
        val _columnsVideoPart: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is the only primary-key column here (position 1), and it is the AUTOINCREMENT column
        // that the insert adapters fill by way of nullif.
        _columnsVideoPart.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("vid", TableInfo.Column("vid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("playerCode", TableInfo.Column("playerCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("sourceUrl", TableInfo.Column("sourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("protocolType", TableInfo.Column("protocolType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("mediaFileExt", TableInfo.Column("mediaFileExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("progress", TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("downloadedBytes", TableInfo.Column("downloadedBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("totalBytes", TableInfo.Column("totalBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("hlsSegmentIndex", TableInfo.Column("hlsSegmentIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("hlsSegmentCount", TableInfo.Column("hlsSegmentCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("retryCount", TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("quality", TableInfo.Column("quality", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("episodeNum", TableInfo.Column("episodeNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("headersJson", TableInfo.Column("headersJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoPart.put("sourceFingerprint", TableInfo.Column("sourceFingerprint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVideoPart: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Arguments are the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns. They must match the FOREIGN KEY clause in
        // createAllTables exactly.
        _foreignKeysVideoPart.add(TableInfo.ForeignKey("video_task", "CASCADE", "NO ACTION", listOf("vid"), listOf("vid")))
        val _indicesVideoPart: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesVideoPart.add(TableInfo.Index("index_video_part_vid", false, listOf("vid"), listOf("ASC")))
        // true marks the index as unique. The column list has to keep the order vid, episodeNum,
        // quality, playerCode, as in the CREATE UNIQUE INDEX statement, or validation fails.
        _indicesVideoPart.add(TableInfo.Index("index_video_part_vid_episodeNum_quality_playerCode", true, listOf("vid", "episodeNum", "quality", "playerCode"), listOf("ASC", "ASC", "ASC", "ASC")))
        val _infoVideoPart: TableInfo = TableInfo("video_part", _columnsVideoPart, _foreignKeysVideoPart, _indicesVideoPart)
        val _existingVideoPart: TableInfo = read(connection, "video_part")
        if (!_infoVideoPart.equals(_existingVideoPart)) {
          return RoomOpenDelegate.ValidationResult(false, "video_part(com.yy.myuko.business.videodownload.persistence.VideoPartEntity).\n"
                  + " Expected:\n" + _infoVideoPart + "\n"
                  + " Found:\n" + _existingVideoPart)
        }
        val _columnsExportTask: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExportTask.put("vid", TableInfo.Column("vid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExportTask.put("videoName", TableInfo.Column("videoName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExportTask.put("defaultAspectRatio", TableInfo.Column("defaultAspectRatio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExportTask: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExportTask: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExportTask: TableInfo = TableInfo("media_snapshot_export_task", _columnsExportTask, _foreignKeysExportTask, _indicesExportTask)
        val _existingExportTask: TableInfo = read(connection, "media_snapshot_export_task")
        if (!_infoExportTask.equals(_existingExportTask)) {
          return RoomOpenDelegate.ValidationResult(false, "media_snapshot_export_task(com.yy.myuko.business.videodownload.persistence.MediaSnapshotExportTaskEntity).\n"
                  + " Expected:\n" + _infoExportTask + "\n"
                  + " Found:\n" + _existingExportTask)
        }
        val _columnsExportPart: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExportPart.put("vid", TableInfo.Column("vid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // Positions 1, 2 and 3 follow PRIMARY KEY(vid, playerCode, episodeNum). Swapping two of
        // them would no longer match the table that was created.
        _columnsExportPart.put("playerCode", TableInfo.Column("playerCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExportPart.put("episodeNum", TableInfo.Column("episodeNum", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExportPart.put("playerName", TableInfo.Column("playerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExportPart.put("episodeName", TableInfo.Column("episodeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExportPart: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExportPart: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExportPart: TableInfo = TableInfo("media_snapshot_export_part", _columnsExportPart, _foreignKeysExportPart, _indicesExportPart)
        val _existingExportPart: TableInfo = read(connection, "media_snapshot_export_part")
        if (!_infoExportPart.equals(_existingExportPart)) {
          return RoomOpenDelegate.ValidationResult(false, "media_snapshot_export_part(com.yy.myuko.business.videodownload.persistence.MediaSnapshotExportPartEntity).\n"
                  + " Expected:\n" + _infoExportPart + "\n"
                  + " Found:\n" + _existingExportPart)
        }
        // Reached only when all four tables match.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because the database declares no FTS tables or views. Tracking
    // therefore covers just the four named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_task", "video_part",
        "media_snapshot_export_task", "media_snapshot_export_part")
  }

  public override fun clearAllTables() {
    // true: video_part has a foreign key, so Room defers the checks while it clears.
    super.performClear(true, "video_task", "video_part", "media_snapshot_export_task",
        "media_snapshot_export_part")
  }

  /**
   * Maps each lookup interface to the converter classes its implementation reports needing. Room
   * uses this map when it checks the type converters it was given.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(VideoDownloadDao::class, VideoDownloadDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VideoCacheLookup::class, VideoCacheLookup_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because the database declares no auto-migrations.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are produced, so every version step has to come from hand-written Migration
   * objects such as VIDEO_DOWNLOAD_MIGRATION_2_3 through 5_6.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading this property creates the lazy instance on first access.
   */
  public override val videoDownloadDao: VideoDownloadDao
    get() = _videoDownloadDao.value

  public override val videoCacheLookup: VideoCacheLookup
    get() = _videoCacheLookup.value
}
