/*
 * Supplies the concrete Room database behind AppDatabase: it creates four tables and their indexes
 * in a fresh database, checks on every open that the tables on disk match the expected columns,
 * keys and indexes, and hands out DAO instances. The open delegate carries schema version 2 and an
 * identity hash, and createAllTables stores that same hash in room_master_table, so the two must
 * always change together. The invalidation tracker, clearAllTables and the table-creation code all
 * name the same four tables, so adding a table means touching each of them.
 */
package com.yy.myuko.shared.data.core

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.yy.myuko.shared.data.auth.local.AuthInfoDao
import com.yy.myuko.shared.data.auth.local.AuthInfoDao_Impl
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryDao
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryDao_Impl

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
@StabilityInferred(parameters = 0)
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first use with this database as its owner and then reused; lazy's default
   * synchronized mode means two threads asking at once still share one instance.
   */
  private val _appDao: Lazy<AppDao> = lazy {
    AppDao_Impl(this)
  }

  private val _authInfoDao: Lazy<AuthInfoDao> = lazy {
    AuthInfoDao_Impl(this)
  }

  private val _playHistoryDao: Lazy<PlayHistoryDao> = lazy {
    PlayHistoryDao_Impl(this)
  }

  /**
   * Room drives the returned delegate's hooks when it opens the file. The first argument, 2, is
   * the schema version. The next string is the identity hash that createAllTables writes into
   * room_master_table, and the last is a second hash passed alongside it.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "039de7df70146b8d55e131ecce9293d4", "a4d204f423d83a6cf1e0dd738203873b") {
      // Every statement uses IF NOT EXISTS, so running this against a file that already holds some
      // of the tables adds only what is missing and keeps existing rows.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AppEntity` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `auth_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT NOT NULL, `nickname` TEXT NOT NULL, `password` TEXT NOT NULL)")
        // The four-column primary key allows one row per viewer, video, player code and episode
        // name. Example: two episodes of one video for the same viewer give two rows. coverUrl's
        // DEFAULT '' must stay in step with the "''" default checked in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `play_history` (`viewerKey` TEXT NOT NULL, `videoId` TEXT NOT NULL, `videoTitle` TEXT NOT NULL, `playerCode` TEXT NOT NULL, `episodeName` TEXT NOT NULL, `episodeNum` INTEGER NOT NULL, `playPositionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `coverUrl` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`viewerKey`, `videoId`, `playerCode`, `episodeName`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_viewerKey` ON `play_history` (`viewerKey`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_updatedAt` ON `play_history` (`updatedAt`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_videoId` ON `play_history` (`videoId`)")
        // Keyed only by viewerKey and videoId, so a viewer has at most one tombstone per video,
        // whatever the episode.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `play_history_delete_tombstone` (`viewerKey` TEXT NOT NULL, `videoId` TEXT NOT NULL, `deletedAt` INTEGER NOT NULL, PRIMARY KEY(`viewerKey`, `videoId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_delete_tombstone_viewerKey` ON `play_history_delete_tombstone` (`viewerKey`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_history_delete_tombstone_deletedAt` ON `play_history_delete_tombstone` (`deletedAt`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 together with INSERT OR REPLACE keeps a single hash row, overwriting any
        // earlier one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '039de7df70146b8d55e131ecce9293d4')")
      }

      // Only the four entity tables are dropped. SQLite removes their indexes along with them, and
      // room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `AppEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `auth_info`")
        connection.execSQL("DROP TABLE IF EXISTS `play_history`")
        connection.execSQL("DROP TABLE IF EXISTS `play_history_delete_tombstone`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open, because it sets up change tracking for the tables on this
        // connection; observers of the tables rely on it.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step, removing full-text sync triggers so they cannot fire
        // while tables are being reshaped.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table it builds the expected TableInfo, reads the actual one from the connection
      // and compares the two. It returns at the first mismatch with an Expected/Found message, so
      // later tables go unchecked. A valid result comes only when all four tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAppEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Arguments: column name, declared type, NOT NULL flag, position in the primary key (0
        // means not part of the key), default value and origin.
        _columnsAppEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesAppEntity: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoAppEntity: TableInfo = TableInfo("AppEntity", _columnsAppEntity, _foreignKeysAppEntity, _indicesAppEntity)
        val _existingAppEntity: TableInfo = TableInfo.read(connection, "AppEntity")
        if (!_infoAppEntity.equals(_existingAppEntity)) {
          return RoomOpenDelegate.ValidationResult(false, "AppEntity(com.yy.myuko.shared.data.core.AppEntity).\n"
                  + " Expected:\n" + _infoAppEntity + "\n"
                  + " Found:\n" + _existingAppEntity)
        }
        val _columnsAuthInfo: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAuthInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("email", TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthInfo.put("password", TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuthInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesAuthInfo: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoAuthInfo: TableInfo = TableInfo("auth_info", _columnsAuthInfo, _foreignKeysAuthInfo, _indicesAuthInfo)
        val _existingAuthInfo: TableInfo = TableInfo.read(connection, "auth_info")
        if (!_infoAuthInfo.equals(_existingAuthInfo)) {
          return RoomOpenDelegate.ValidationResult(false, "auth_info(com.yy.myuko.shared.data.auth.model.AuthInfoEntity).\n"
                  + " Expected:\n" + _infoAuthInfo + "\n"
                  + " Found:\n" + _existingAuthInfo)
        }
        val _columnsPlayHistory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Key positions 1 to 4 (viewerKey, videoId, playerCode, episodeName) must follow the
        // column order of PRIMARY KEY in the CREATE statement, or validation fails.
        _columnsPlayHistory.put("viewerKey", TableInfo.Column("viewerKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("videoId", TableInfo.Column("videoId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("videoTitle", TableInfo.Column("videoTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("playerCode", TableInfo.Column("playerCode", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("episodeName", TableInfo.Column("episodeName", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("episodeNum", TableInfo.Column("episodeNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("playPositionMs", TableInfo.Column("playPositionMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistory.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as the SQL text "''", which matches DEFAULT '' in the table
        // definition.
        _columnsPlayHistory.put("coverUrl", TableInfo.Column("coverUrl", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlayHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPlayHistory: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Non-unique, ascending, single-column indexes. Their names must equal the ones in the
        // CREATE INDEX statements, since TableInfo.read reports the indexes by name.
        _indicesPlayHistory.add(TableInfo.Index("index_play_history_viewerKey", false, listOf("viewerKey"), listOf("ASC")))
        _indicesPlayHistory.add(TableInfo.Index("index_play_history_updatedAt", false, listOf("updatedAt"), listOf("ASC")))
        _indicesPlayHistory.add(TableInfo.Index("index_play_history_videoId", false, listOf("videoId"), listOf("ASC")))
        val _infoPlayHistory: TableInfo = TableInfo("play_history", _columnsPlayHistory, _foreignKeysPlayHistory, _indicesPlayHistory)
        val _existingPlayHistory: TableInfo = TableInfo.read(connection, "play_history")
        if (!_infoPlayHistory.equals(_existingPlayHistory)) {
          return RoomOpenDelegate.ValidationResult(false, "play_history(com.yy.myuko.shared.data.playhistory.model.PlayHistoryEntity).\n"
                  + " Expected:\n" + _infoPlayHistory + "\n"
                  + " Found:\n" + _existingPlayHistory)
        }
        val _columnsPlayHistoryDeleteTombstone: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPlayHistoryDeleteTombstone.put("viewerKey", TableInfo.Column("viewerKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryDeleteTombstone.put("videoId", TableInfo.Column("videoId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryDeleteTombstone.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlayHistoryDeleteTombstone: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPlayHistoryDeleteTombstone: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesPlayHistoryDeleteTombstone.add(TableInfo.Index("index_play_history_delete_tombstone_viewerKey", false, listOf("viewerKey"), listOf("ASC")))
        _indicesPlayHistoryDeleteTombstone.add(TableInfo.Index("index_play_history_delete_tombstone_deletedAt", false, listOf("deletedAt"), listOf("ASC")))
        val _infoPlayHistoryDeleteTombstone: TableInfo = TableInfo("play_history_delete_tombstone", _columnsPlayHistoryDeleteTombstone, _foreignKeysPlayHistoryDeleteTombstone, _indicesPlayHistoryDeleteTombstone)
        val _existingPlayHistoryDeleteTombstone: TableInfo = TableInfo.read(connection, "play_history_delete_tombstone")
        if (!_infoPlayHistoryDeleteTombstone.equals(_existingPlayHistoryDeleteTombstone)) {
          return RoomOpenDelegate.ValidationResult(false, "play_history_delete_tombstone(com.yy.myuko.shared.data.playhistory.model.PlayHistoryDeleteTombstoneEntity).\n"
                  + " Expected:\n" + _infoPlayHistoryDeleteTombstone + "\n"
                  + " Found:\n" + _existingPlayHistoryDeleteTombstone)
        }
        // Reached only when all four tables matched, so the open may continue.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no full-text shadow tables and no views. Change notifications cover exactly the
    // four entity tables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppEntity", "auth_info", "play_history", "play_history_delete_tombstone")
  }

  public override fun clearAllTables() {
    // Passing false means there are no foreign keys for the clear step to handle. Rows are removed
    // from these four tables only, and room_master_table keeps its hash.
    performClear(false, "AppEntity", "auth_info", "play_history", "play_history_delete_tombstone")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Maps each DAO type to the type-converter classes it needs, so Room can check that the
    // builder was given them.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AppDao::class, AppDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AuthInfoDao::class, AuthInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlayHistoryDao::class, PlayHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Both auto-migration hooks return empty collections, so moving off version 2 relies entirely
    // on migrations supplied to the builder.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Both getters return the cached lazy instance; the first call constructs it.
   */
  public override fun getAuthInfoDao(): AuthInfoDao = _authInfoDao.value

  public override fun getPlayHistoryDao(): PlayHistoryDao = _playHistoryDao.value
}
