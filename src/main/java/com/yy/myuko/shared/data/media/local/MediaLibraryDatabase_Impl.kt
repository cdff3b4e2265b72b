/*
 * Binds the media library database to Room: it builds the twelve cached tables on a fresh file,
 * checks an opened file's schema against the expected column and index layout, and hands out one
 * data access object per feature area. Room opens the file through the delegate from
 * createOpenDelegate, which runs createAllTables or the migration hooks, then onValidateSchema,
 * then onOpen. onOpen starts the invalidation tracker, and that tracker watches the same twelve
 * table names that clearAllTables empties. The data access objects are built lazily from this
 * instance, so each one shares this database's connections and tracker.
 */
package com.yy.myuko.shared.data.media.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao
import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao_Impl
import com.yy.myuko.shared.data.home.local.HomeCacheDao
import com.yy.myuko.shared.data.home.local.HomeCacheDao_Impl
import com.yy.myuko.shared.data.playback.local.EpisodeWatchStateDao
import com.yy.myuko.shared.data.playback.local.EpisodeWatchStateDao_Impl
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete database: each abstract data access getter of MediaLibraryDatabase is answered by a
 * lazily created implementation, and the schema rules live in the anonymous open delegate below.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MediaLibraryDatabase_Impl : MediaLibraryDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so the implementation is built once, on the first
   * getMediaLibraryDao call, and every caller then shares it. Passing this ties its queries and
   * change notifications to this database instance.
   */
  private val _mediaLibraryDao: Lazy<MediaLibraryDao> = lazy {
    MediaLibraryDao_Impl(this)
  }

  /**
   * Same lazy, build-once pattern as the media library holder; getPlayHistoryRecordDao at the end
   * of the class reads its value.
   */
  private val _playHistoryRecordDao: Lazy<PlayHistoryRecordDao> = lazy {
    PlayHistoryRecordDao_Impl(this)
  }

  /**
   * Built on the first getEpisodeWatchStateDao call and kept for the life of this database object.
   */
  private val _episodeWatchStateDao: Lazy<EpisodeWatchStateDao> = lazy {
    EpisodeWatchStateDao_Impl(this)
  }

  /**
   * Built on the first getHomeCacheDao call; creating it does not touch the database file.
   */
  private val _homeCacheDao: Lazy<HomeCacheDao> = lazy {
    HomeCacheDao_Impl(this)
  }

  /**
   * Built on the first getDanmakuSnapshotDao call, like the other four holders.
   */
  private val _danmakuSnapshotDao: Lazy<DanmakuSnapshotDao> = lazy {
    DanmakuSnapshotDao_Impl(this)
  }

  /**
   * Room calls this while opening the file. The returned delegate decides how to create,
   * migrate-around and validate the schema, so any change to a table here must also be made in
   * createAllTables, dropAllTables, onValidateSchema and the table lists further down.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version and two identity strings. createAllTables writes the
    // first string into room_master_table, and Room compares the stored value against these
    // strings when it reopens the file to tell whether the schema matches this code.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(7,
        "84ccb1ff2d0f77ffde0ad9f6e6403949", "c2ce8478628f0e9cb824cec274e55964") {
      // Runs only for a file that has no schema yet. IF NOT EXISTS makes each statement a no-op
      // when its table or index is already present.
      public override fun createAllTables(connection: SQLiteConnection) {
        // One row per videoId. Only title, sourceRank, fetchedAt and updatedAt are NOT NULL, so
        // every other field may be absent from a cached entry.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_detail` (`videoId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `coverUrl` TEXT, `coverLocalPath` TEXT, `description` TEXT, `score` REAL, `totalEpisodes` INTEGER, `currentEpisodes` INTEGER, `isFinished` INTEGER, `categoryName` TEXT, `year` INTEGER, `updateSchedule` TEXT, `customText` TEXT, `defaultAspectRatio` TEXT, `sourceRank` INTEGER NOT NULL, `fetchedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`videoId`))")
        // The composite key allows one row per (videoId, playerCode); the same video can have
        // several sources, each with its own sortOrder.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_play_source` (`videoId` INTEGER NOT NULL, `playerCode` TEXT NOT NULL, `playerName` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `lastSeenRemoteAt` INTEGER, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`videoId`, `playerCode`))")
        // Keyed by (videoId, playerCode, episodeNum), so episode lists are kept separately per
        // source. Writing an episode number again for the same source hits the same key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_episode` (`videoId` INTEGER NOT NULL, `playerCode` TEXT NOT NULL, `episodeNum` INTEGER NOT NULL, `episodeName` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`videoId`, `playerCode`, `episodeNum`))")
        // The key uses episodeName, not episodeNum: for example, two entries with episodeNum 3 but
        // names "EP3" and "EP3 extra" are separate rows, while the same name under another
        // episodeNum collides. episodeNum is an ordinary column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `play_history` (`viewerKey` TEXT NOT NULL, `videoId` INTEGER NOT NULL, `playerCode` TEXT NOT NULL, `episodeName` TEXT NOT NULL, `episodeNum` INTEGER NOT NULL, `playPositionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`viewerKey`, `videoId`, `playerCode`, `episodeName`))")
        // Plain, non-unique index so lookups that filter on viewerKey do not scan the whole table.
        // The name must match the one expected in onValidateSchema exactly.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_viewerKey` ON `play_history` (`viewerKey`)")
        // Indexes updatedAt so range filters or ordering on that column can use the index.
        // Validation also expects this name.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_updatedAt` ON `play_history` (`updatedAt`)")
        // Non-unique index on videoId; several viewers and episodes of one video share a value.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_videoId` ON `play_history` (`videoId`)")
        // The key is only (viewerKey, videoId), so each viewer has at most one tombstone per
        // video, without episode or source detail. deletedAt is stored as an integer.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `play_history_delete_tombstone` (`viewerKey` TEXT NOT NULL, `videoId` INTEGER NOT NULL, `deletedAt` INTEGER NOT NULL, PRIMARY KEY(`viewerKey`, `videoId`))")
        // Both tombstone indices are non-unique single-column indices; onValidateSchema expects
        // them with exactly these names.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_delete_tombstone_viewerKey` ON `play_history_delete_tombstone` (`viewerKey`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_delete_tombstone_deletedAt` ON `play_history_delete_tombstone` (`deletedAt`)")
        // Keyed by (videoId, episodeNum) alone. Unlike play_history, it has no viewer or
        // playerCode in the key, so different sources of one episode share a row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `episode_watch_state` (`videoId` INTEGER NOT NULL, `episodeNum` INTEGER NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`videoId`, `episodeNum`))")
        // Only videoId is indexed on its own. A lookup by both key columns can use the primary key
        // instead.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_episode_watch_state_videoId` ON `episode_watch_state` (`videoId`)")
        // One header row per (categoryId, feedType). hasMore is stored as an INTEGER, and
        // pageTotal and pageCount are required numbers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `home_feed` (`categoryId` TEXT NOT NULL, `feedType` TEXT NOT NULL, `title` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `hasMore` INTEGER NOT NULL, `pageTotal` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `feedType`))")
        // Entries are ordered by position inside a feed. Because position is in the key and
        // videoId is not, one video can occupy two positions. The three badge columns are the only
        // nullable ones.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `home_feed_video` (`categoryId` TEXT NOT NULL, `feedType` TEXT NOT NULL, `position` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `posterUrl` TEXT NOT NULL, `playCount` INTEGER NOT NULL, `tags` TEXT NOT NULL, `badgeTagId` TEXT, `badgeTagName` TEXT, `badgeLevelId` TEXT, PRIMARY KEY(`categoryId`, `feedType`, `position`))")
        // At most one row per categoryId, which records how many modules the category holds and
        // when it was written.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `home_video_modules_snapshot` (`categoryId` TEXT NOT NULL, `moduleCount` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))")
        // Keyed by (categoryId, moduleId). position is not in the key, so nothing in the schema
        // prevents two modules from sharing a position. The display and builtin fields are NOT
        // NULL INTEGER columns, and boardTabsJson is required TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `home_video_module` (`categoryId` TEXT NOT NULL, `moduleId` TEXT NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `source` TEXT NOT NULL, `cover` TEXT NOT NULL, `layout` TEXT NOT NULL, `displayCount` INTEGER NOT NULL, `displayRows` INTEGER NOT NULL, `returnLimit` INTEGER NOT NULL, `builtin` INTEGER NOT NULL, `displayTitle` INTEGER NOT NULL, `displayEpisode` INTEGER NOT NULL, `displayBadge` INTEGER NOT NULL, `displayRank` INTEGER NOT NULL, `boardTabsJson` TEXT NOT NULL, `videoCount` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `moduleId`))")
        // Same column layout as home_feed_video, but grouped by moduleId instead of feedType.
        // position is again part of the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `home_video_module_video` (`categoryId` TEXT NOT NULL, `moduleId` TEXT NOT NULL, `position` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `posterUrl` TEXT NOT NULL, `playCount` INTEGER NOT NULL, `tags` TEXT NOT NULL, `badgeTagId` TEXT, `badgeTagName` TEXT, `badgeLevelId` TEXT, PRIMARY KEY(`categoryId`, `moduleId`, `position`))")
        // videoId is TEXT here, while other tables declare it INTEGER, so comparisons with those
        // tables depend on SQLite type affinity. downloadProtected gets 0 when an insert leaves it
        // out, and validation expects that default as "0".
        connection.execSQL("CREATE TABLE IF NOT EXISTS `danmaku_snapshot` (`videoId` TEXT NOT NULL, `playerCode` TEXT NOT NULL, `episodeNum` INTEGER NOT NULL, `payload` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `downloadProtected` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`videoId`, `playerCode`, `episodeNum`))")
        // Non-unique index on the first key column. Validation expects the same name and column.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_danmaku_snapshot_videoId` ON `danmaku_snapshot` (`videoId`)")
        // Room's bookkeeping table. It is not in dropAllTables, clearAllTables or the invalidation
        // tracker's list.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id together with INSERT OR REPLACE keeps a single row, so running this again
        // overwrites the stored identity string instead of adding rows.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '84ccb1ff2d0f77ffde0ad9f6e6403949')")
      }

      // Drops the twelve entity tables. SQLite removes a table's indices along with it, so no DROP
      // INDEX is needed. room_master_table is left in place, and createAllTables rewrites its row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `video_detail`")
        connection.execSQL("DROP TABLE IF EXISTS `video_play_source`")
        connection.execSQL("DROP TABLE IF EXISTS `video_episode`")
        connection.execSQL("DROP TABLE IF EXISTS `play_history`")
        connection.execSQL("DROP TABLE IF EXISTS `play_history_delete_tombstone`")
        connection.execSQL("DROP TABLE IF EXISTS `episode_watch_state`")
        connection.execSQL("DROP TABLE IF EXISTS `home_feed`")
        connection.execSQL("DROP TABLE IF EXISTS `home_feed_video`")
        connection.execSQL("DROP TABLE IF EXISTS `home_video_modules_snapshot`")
        connection.execSQL("DROP TABLE IF EXISTS `home_video_module`")
        connection.execSQL("DROP TABLE IF EXISTS `home_video_module_video`")
        connection.execSQL("DROP TABLE IF EXISTS `danmaku_snapshot`")
      }

      // Nothing runs after a fresh create beyond createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on this connection. Without it, the tracker built by
      // createInvalidationTracker would see no writes, and observers of these tables would not be
      // told about changes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes FTS content-sync triggers before migrations run. createAllTables defines no FTS
      // tables or triggers, so this only matters if such triggers exist in the file.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing extra runs after migrations. Validation happens separately in onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks each table in a fixed order and returns at the first mismatch, so a file with
      // several differing tables reports only the earliest one. A Column takes name, declared
      // type, NOT NULL flag, position in the primary key (0 means not in the key), default value
      // and origin.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsVideoDetail: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // videoId is NOT NULL and sits at key position 1. As the only key column of video_detail,
        // it is the whole primary key.
        _columnsVideoDetail.put("videoId", TableInfo.Column("videoId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("subTitle", TableInfo.Column("subTitle", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("coverUrl", TableInfo.Column("coverUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("coverLocalPath", TableInfo.Column("coverLocalPath", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("score", TableInfo.Column("score", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("totalEpisodes", TableInfo.Column("totalEpisodes", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("currentEpisodes", TableInfo.Column("currentEpisodes", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("isFinished", TableInfo.Column("isFinished", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("categoryName", TableInfo.Column("categoryName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("year", TableInfo.Column("year", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("updateSchedule", TableInfo.Column("updateSchedule", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("customText", TableInfo.Column("customText", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("defaultAspectRatio", TableInfo.Column("defaultAspectRatio", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("sourceRank", TableInfo.Column("sourceRank", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("fetchedAt", TableInfo.Column("fetchedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoDetail.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean video_detail is expected to have no foreign keys and none of its own
        // indices. Adding an index in createAllTables without adding it here would fail
        // validation.
        val _foreignKeysVideoDetail: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVideoDetail: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVideoDetail: TableInfo = TableInfo("video_detail", _columnsVideoDetail,
            _foreignKeysVideoDetail, _indicesVideoDetail)
        // Reads the table's actual columns, keys and indices from the open connection, so the
        // comparison is against what the file really holds.
        val _existingVideoDetail: TableInfo = read(connection, "video_detail")
        // Any difference in a column's type, nullability, key position or default, or in the index
        // set, makes the two TableInfo values unequal.
        if (!_infoVideoDetail.equals(_existingVideoDetail)) {
          // Returns invalid with a message that names the table and entity and prints the expected
          // layout followed by the found one, which lets a mismatch be diagnosed from the message
          // alone.
          return ValidationResult(false,
              """
              |video_detail(com.yy.myuko.shared.data.media.model.VideoDetailEntity).
              | Expected:
              |""".trimMargin() + _infoVideoDetail + """
              |
              | Found:
              |""".trimMargin() + _existingVideoDetail)
        }
        // Expected layout of video_play_source: two key columns and four ordinary ones.
        val _columnsPlaySource: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlaySource.put("videoId", TableInfo.Column("videoId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Key position 2 makes playerCode the second key column, matching PRIMARY KEY(`videoId`,
        // `playerCode`) in createAllTables.
        _columnsPlaySource.put("playerCode", TableInfo.Column("playerCode", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaySource.put("playerName", TableInfo.Column("playerName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaySource.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // NOT NULL is false here, matching the nullable lastSeenRemoteAt declaration. Marking it
        // required in only one place breaks validation.
        _columnsPlaySource.put("lastSeenRemoteAt", TableInfo.Column("lastSeenRemoteAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaySource.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaySource: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaySource: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaySource: TableInfo = TableInfo("video_play_source", _columnsPlaySource,
            _foreignKeysPlaySource, _indicesPlaySource)
        val _existingPlaySource: TableInfo = read(connection, "video_play_source")
        if (!_infoPlaySource.equals(_existingPlaySource)) {
          return ValidationResult(false,
              """
              |video_play_source(com.yy.myuko.shared.data.media.model.PlaySourceEntity).
              | Expected:
              |""".trimMargin() + _infoPlaySource + """
              |
              | Found:
              |""".trimMargin() + _existingPlaySource)
        }
        // video_episode expects key positions 1 to 3 for videoId, playerCode and episodeNum, in
        // that order.
        val _columnsEpisode: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEpisode.put("videoId", TableInfo.Column("videoId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("playerCode", TableInfo.Column("playerCode", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("episodeNum", TableInfo.Column("episodeNum", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("episodeName", TableInfo.Column("episodeName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEpisode: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEpisode: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEpisode: TableInfo = TableInfo("video_episode", _columnsEpisode,
            _foreignKeysEpisode, _indicesEpisode)
        val _existingEpisode: TableInfo = read(connection, "video_episode")
        if (!_infoEpisode.equals(_existingEpisode)) {
          return ValidationResult(false,
              """
              |video_episode(com.yy.myuko.shared.data.media.model.EpisodeSnapshotEntity).
              | Expected:
              |""".trimMargin() + _infoEpisode + """
              |
              | Found:
              |""".trimMargin() + _existingEpisode)
        }
        // play_history has four key columns. Traced against the CREATE statement: viewerKey 1,
        // videoId 2, playerCode 3, episodeName 4.
        val _columnsPlayHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlayHistory.put("viewerKey", TableInfo.Column("viewerKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("videoId", TableInfo.Column("videoId", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("playerCode", TableInfo.Column("playerCode", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        // episodeName takes key position 4, while episodeNum below has 0, mirroring the key choice
        // in the CREATE statement.
        _columnsPlayHistory.put("episodeName", TableInfo.Column("episodeName", "TEXT", true, 4,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("episodeNum", TableInfo.Column("episodeNum", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("playPositionMs", TableInfo.Column("playPositionMs", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlayHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlayHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        // Each index is expected to be non-unique, to cover one column and to sort ascending. The
        // name string must equal the one used in CREATE INDEX.
        _indicesPlayHistory.add(TableInfo.Index("index_play_history_viewerKey", false,
            listOf("viewerKey"), listOf("ASC")))
        _indicesPlayHistory.add(TableInfo.Index("index_play_history_updatedAt", false,
            listOf("updatedAt"), listOf("ASC")))
        _indicesPlayHistory.add(TableInfo.Index("index_play_history_videoId", false,
            listOf("videoId"), listOf("ASC")))
        val _infoPlayHistory: TableInfo = TableInfo("play_history", _columnsPlayHistory,
            _foreignKeysPlayHistory, _indicesPlayHistory)
        val _existingPlayHistory: TableInfo = read(connection, "play_history")
        if (!_infoPlayHistory.equals(_existingPlayHistory)) {
          return ValidationResult(false,
              """
              |play_history(com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity).
              | Expected:
              |""".trimMargin() + _infoPlayHistory + """
              |
              | Found:
              |""".trimMargin() + _existingPlayHistory)
        }
        // The tombstone table is expected to have a two-column key and a required deletedAt.
        val _columnsTombstone: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTombstone.put("viewerKey", TableInfo.Column("viewerKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTombstone.put("videoId", TableInfo.Column("videoId", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTombstone.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTombstone: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTombstone: MutableSet<TableInfo.Index> = mutableSetOf()
        // Both tombstone indices must exist with these names. A missing or renamed one fails the
        // check.
        _indicesTombstone.add(TableInfo.Index("index_play_history_delete_tombstone_viewerKey",
            false, listOf("viewerKey"), listOf("ASC")))
        _indicesTombstone.add(TableInfo.Index("index_play_history_delete_tombstone_deletedAt",
            false, listOf("deletedAt"), listOf("ASC")))
        val _infoTombstone: TableInfo = TableInfo("play_history_delete_tombstone",
            _columnsTombstone, _foreignKeysTombstone, _indicesTombstone)
        val _existingTombstone: TableInfo = read(connection, "play_history_delete_tombstone")
        if (!_infoTombstone.equals(_existingTombstone)) {
          return ValidationResult(false,
              """
              |play_history_delete_tombstone(com.yy.myuko.shared.data.playhistory.model.PlayHistoryTombstoneEntity).
              | Expected:
              |""".trimMargin() + _infoTombstone + """
              |
              | Found:
              |""".trimMargin() + _existingTombstone)
        }
        // episode_watch_state expects (videoId, episodeNum) as key positions 1 and 2 and three
        // required integers.
        val _columnsWatchState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWatchState.put("videoId", TableInfo.Column("videoId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("episodeNum", TableInfo.Column("episodeNum", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("positionMs", TableInfo.Column("positionMs", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWatchState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWatchState: MutableSet<TableInfo.Index> = mutableSetOf()
        // The single expected index covers videoId; no index on episodeNum is expected.
        _indicesWatchState.add(TableInfo.Index("index_episode_watch_state_videoId", false,
            listOf("videoId"), listOf("ASC")))
        val _infoWatchState: TableInfo = TableInfo("episode_watch_state", _columnsWatchState,
            _foreignKeysWatchState, _indicesWatchState)
        val _existingWatchState: TableInfo = read(connection, "episode_watch_state")
        if (!_infoWatchState.equals(_existingWatchState)) {
          return ValidationResult(false,
              """
              |episode_watch_state(com.yy.myuko.shared.data.playback.model.EpisodeWatchStateEntity).
              | Expected:
              |""".trimMargin() + _infoWatchState + """
              |
              | Found:
              |""".trimMargin() + _existingWatchState)
        }
        // home_feed expects categoryId and feedType as key positions 1 and 2, and every column NOT
        // NULL.
        val _columnsHomeFeed: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHomeFeed.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeed.put("feedType", TableInfo.Column("feedType", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeed.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeed.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeed.put("hasMore", TableInfo.Column("hasMore", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeed.put("pageTotal", TableInfo.Column("pageTotal", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeed.put("pageCount", TableInfo.Column("pageCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeed.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomeFeed: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomeFeed: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHomeFeed: TableInfo = TableInfo("home_feed", _columnsHomeFeed,
            _foreignKeysHomeFeed, _indicesHomeFeed)
        val _existingHomeFeed: TableInfo = read(connection, "home_feed")
        if (!_infoHomeFeed.equals(_existingHomeFeed)) {
          return ValidationResult(false,
              """
              |home_feed(com.yy.myuko.shared.data.home.model.HomeFeedEntity).
              | Expected:
              |""".trimMargin() + _infoHomeFeed + """
              |
              | Found:
              |""".trimMargin() + _existingHomeFeed)
        }
        // home_feed_video expects key positions 1 to 3 on categoryId, feedType and position.
        // videoId has position 0.
        val _columnsHomeFeedVideo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHomeFeedVideo.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeedVideo.put("feedType", TableInfo.Column("feedType", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeedVideo.put("position", TableInfo.Column("position", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeedVideo.put("videoId", TableInfo.Column("videoId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeedVideo.put("posterUrl", TableInfo.Column("posterUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeedVideo.put("playCount", TableInfo.Column("playCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeedVideo.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The three badge columns are the only nullable ones in this table.
        _columnsHomeFeedVideo.put("badgeTagId", TableInfo.Column("badgeTagId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeedVideo.put("badgeTagName", TableInfo.Column("badgeTagName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeFeedVideo.put("badgeLevelId", TableInfo.Column("badgeLevelId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomeFeedVideo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomeFeedVideo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHomeFeedVideo: TableInfo = TableInfo("home_feed_video", _columnsHomeFeedVideo,
            _foreignKeysHomeFeedVideo, _indicesHomeFeedVideo)
        val _existingHomeFeedVideo: TableInfo = read(connection, "home_feed_video")
        if (!_infoHomeFeedVideo.equals(_existingHomeFeedVideo)) {
          return ValidationResult(false,
              """
              |home_feed_video(com.yy.myuko.shared.data.home.model.HomeFeedVideoEntity).
              | Expected:
              |""".trimMargin() + _infoHomeFeedVideo + """
              |
              | Found:
              |""".trimMargin() + _existingHomeFeedVideo)
        }
        // The modules snapshot is expected to have only categoryId as its key.
        val _columnsModulesSnapshot: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsModulesSnapshot.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModulesSnapshot.put("moduleCount", TableInfo.Column("moduleCount", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModulesSnapshot.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysModulesSnapshot: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesModulesSnapshot: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoModulesSnapshot: TableInfo = TableInfo("home_video_modules_snapshot",
            _columnsModulesSnapshot, _foreignKeysModulesSnapshot, _indicesModulesSnapshot)
        val _existingModulesSnapshot: TableInfo = read(connection, "home_video_modules_snapshot")
        if (!_infoModulesSnapshot.equals(_existingModulesSnapshot)) {
          return ValidationResult(false,
              """
              |home_video_modules_snapshot(com.yy.myuko.shared.data.home.model.HomeVideoModulesSnapshotEntity).
              | Expected:
              |""".trimMargin() + _infoModulesSnapshot + """
              |
              | Found:
              |""".trimMargin() + _existingModulesSnapshot)
        }
        // home_video_module expects a two-part key on categoryId and moduleId. position is checked
        // as an ordinary required integer.
        val _columnsHomeModule: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHomeModule.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("source", TableInfo.Column("source", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("layout", TableInfo.Column("layout", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("displayCount", TableInfo.Column("displayCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("displayRows", TableInfo.Column("displayRows", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("returnLimit", TableInfo.Column("returnLimit", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("builtin", TableInfo.Column("builtin", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("displayTitle", TableInfo.Column("displayTitle", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("displayEpisode", TableInfo.Column("displayEpisode", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("displayBadge", TableInfo.Column("displayBadge", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("displayRank", TableInfo.Column("displayRank", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("boardTabsJson", TableInfo.Column("boardTabsJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModule.put("videoCount", TableInfo.Column("videoCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomeModule: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomeModule: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHomeModule: TableInfo = TableInfo("home_video_module", _columnsHomeModule,
            _foreignKeysHomeModule, _indicesHomeModule)
        val _existingHomeModule: TableInfo = read(connection, "home_video_module")
        if (!_infoHomeModule.equals(_existingHomeModule)) {
          return ValidationResult(false,
              """
              |home_video_module(com.yy.myuko.shared.data.home.model.HomeVideoModuleEntity).
              | Expected:
              |""".trimMargin() + _infoHomeModule + """
              |
              | Found:
              |""".trimMargin() + _existingHomeModule)
        }
        // Same column expectations as home_feed_video, with moduleId taking key position 2.
        val _columnsHomeModuleVideo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHomeModuleVideo.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModuleVideo.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModuleVideo.put("position", TableInfo.Column("position", "INTEGER", true, 3,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModuleVideo.put("videoId", TableInfo.Column("videoId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModuleVideo.put("posterUrl", TableInfo.Column("posterUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModuleVideo.put("playCount", TableInfo.Column("playCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModuleVideo.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModuleVideo.put("badgeTagId", TableInfo.Column("badgeTagId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModuleVideo.put("badgeTagName", TableInfo.Column("badgeTagName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeModuleVideo.put("badgeLevelId", TableInfo.Column("badgeLevelId", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomeModuleVideo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomeModuleVideo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHomeModuleVideo: TableInfo = TableInfo("home_video_module_video",
            _columnsHomeModuleVideo, _foreignKeysHomeModuleVideo, _indicesHomeModuleVideo)
        val _existingHomeModuleVideo: TableInfo = read(connection, "home_video_module_video")
        if (!_infoHomeModuleVideo.equals(_existingHomeModuleVideo)) {
          return ValidationResult(false,
              """
              |home_video_module_video(com.yy.myuko.shared.data.home.model.HomeVideoModuleVideoEntity).
              | Expected:
              |""".trimMargin() + _infoHomeModuleVideo + """
              |
              | Found:
              |""".trimMargin() + _existingHomeModuleVideo)
        }
        // danmaku_snapshot expects videoId as TEXT, so a file where that column was declared
        // INTEGER fails here.
        val _columnsDanmaku: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDanmaku.put("videoId", TableInfo.Column("videoId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDanmaku.put("playerCode", TableInfo.Column("playerCode", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDanmaku.put("episodeNum", TableInfo.Column("episodeNum", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDanmaku.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDanmaku.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The expected default is the text "0", compared with the DEFAULT clause read from the
        // file. A table created without DEFAULT 0 fails validation.
        _columnsDanmaku.put("downloadProtected", TableInfo.Column("downloadProtected", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDanmaku: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDanmaku: MutableSet<TableInfo.Index> = mutableSetOf()
        // Only videoId is expected to be indexed separately; the other key columns rely on the
        // primary key.
        _indicesDanmaku.add(TableInfo.Index("index_danmaku_snapshot_videoId", false, listOf("videoId"),
            listOf("ASC")))
        val _infoDanmaku: TableInfo = TableInfo("danmaku_snapshot", _columnsDanmaku,
            _foreignKeysDanmaku, _indicesDanmaku)
        val _existingDanmaku: TableInfo = read(connection, "danmaku_snapshot")
        if (!_infoDanmaku.equals(_existingDanmaku)) {
          return ValidationResult(false,
              """
              |danmaku_snapshot(com.yy.myuko.shared.data.danmaku.model.DanmakuSnapshotEntity).
              | Expected:
              |""".trimMargin() + _infoDanmaku + """
              |
              | Found:
              |""".trimMargin() + _existingDanmaku)
        }
        // Reached only after all twelve tables matched.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Watches the same twelve tables that createAllTables builds. The shadow-table and view maps are
   * empty because no FTS tables or views are declared.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_detail",
        "video_play_source", "video_episode", "play_history", "play_history_delete_tombstone",
        "episode_watch_state", "home_feed", "home_feed_video", "home_video_modules_snapshot",
        "home_video_module", "home_video_module_video", "danmaku_snapshot")
  }

  /**
   * performClear deletes rows from the listed tables but keeps the tables and indices. The false
   * argument tells it no foreign keys need special handling, which fits the empty foreign key sets
   * in onValidateSchema.
   */
  public override fun clearAllTables() {
    super.performClear(false, "video_detail", "video_play_source", "video_episode", "play_history",
        "play_history_delete_tombstone", "episode_watch_state", "home_feed", "home_feed_video",
        "home_video_modules_snapshot", "home_video_module", "home_video_module_video",
        "danmaku_snapshot")
  }

  /**
   * Maps each data access interface to the converter classes its implementation reports. Room uses
   * the map to check that the required converters were supplied before handing out those objects.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MediaLibraryDao::class, MediaLibraryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlayHistoryRecordDao::class,
        PlayHistoryRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EpisodeWatchStateDao::class,
        EpisodeWatchStateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HomeCacheDao::class, HomeCacheDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DanmakuSnapshotDao::class,
        DanmakuSnapshotDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specifications are declared, so the set stays empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * This method adds no migrations; the returned list is empty.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the lazily built implementation, so repeated calls give the same object.
   */
  public override fun getMediaLibraryDao(): MediaLibraryDao = _mediaLibraryDao.value

  public override fun getPlayHistoryRecordDao(): PlayHistoryRecordDao = _playHistoryRecordDao.value

  public override fun getEpisodeWatchStateDao(): EpisodeWatchStateDao = _episodeWatchStateDao.value

  public override fun getHomeCacheDao(): HomeCacheDao = _homeCacheDao.value

  public override fun getDanmakuSnapshotDao(): DanmakuSnapshotDao = _danmakuSnapshotDao.value
}
