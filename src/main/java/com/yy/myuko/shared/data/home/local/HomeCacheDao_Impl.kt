/*
 * Room implementation of HomeCacheDao over a RoomDatabase. Five insert adapters bind entity fields
 * into INSERT OR REPLACE statements. Each read prepares a statement, binds its arguments, looks up
 * column indexes by name, steps through the rows and closes the statement in finally. The three
 * multi-step methods wrap the interface's default bodies in performInTransactionSuspending, and
 * those bodies call back into this class's delete and insert overrides. readCachedVideoRows serves
 * both joined video queries, and the top-level helpers map Kotlin null to and from SQL NULL.
 */
package com.yy.myuko.shared.data.home.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.yy.myuko.shared.data.home.model.HomeFeedEntity
import com.yy.myuko.shared.data.home.model.HomeFeedVideoEntity
import com.yy.myuko.shared.data.home.model.HomeVideoModuleEntity
import com.yy.myuko.shared.data.home.model.HomeVideoModuleVideoEntity
import com.yy.myuko.shared.data.home.model.HomeVideoModulesSnapshotEntity
import kotlin.reflect.KClass

/**
 * Writes run in a transaction and reads read-only outside one; the replace and prune methods run
 * the interface's body inside a single transaction.
 */
@Suppress("UNCHECKED_CAST")
public class HomeCacheDao_Impl(
  private val __db: RoomDatabase,
) : HomeCacheDao {
  /**
   * Binds a HomeFeedEntity to eight placeholders; the index passed to each bind call must match
   * the column's place in the SQL list.
   */
  private val __insertAdapterOfHomeFeedEntity: EntityInsertAdapter<HomeFeedEntity> =
      object : EntityInsertAdapter<HomeFeedEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `home_feed` (`categoryId`,`feedType`,`title`,`updateTime`,`hasMore`,`pageTotal`,`pageCount`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: HomeFeedEntity) {
          statement.bindText(1, entity.categoryId)
          statement.bindText(2, entity.feedType)
          statement.bindText(3, entity.title)
          // totalCount is stored in the updateTime column, and getFeed reads it back from that
          // same column.
          statement.bindLong(4, entity.totalCount)
          // Booleans are stored as 1 or 0; readers treat any non-zero value as true.
          statement.bindLong(5, if (entity.hasMore) 1L else 0L)
          statement.bindLong(6, entity.pageTotal.toLong())
          statement.bindLong(7, entity.pageCount.toLong())
          // cachedAtMs is stored in the updatedAt column.
          statement.bindLong(8, entity.cachedAtMs)
        }
      }

  /**
   * Feed-video rows use ten placeholders; the Int fields position and playCount are widened to
   * Long for bindLong.
   */
  private val __insertAdapterOfHomeFeedVideoEntity: EntityInsertAdapter<HomeFeedVideoEntity> =
      object : EntityInsertAdapter<HomeFeedVideoEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `home_feed_video` (`categoryId`,`feedType`,`position`,`videoId`,`posterUrl`,`playCount`,`tags`,`badgeTagId`,`badgeTagName`,`badgeLevelId`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: HomeFeedVideoEntity) {
          statement.bindText(1, entity.categoryId)
          statement.bindText(2, entity.feedType)
          statement.bindLong(3, entity.position.toLong())
          // videoId is the key the read queries join against video_detail.
          statement.bindLong(4, entity.videoId)
          statement.bindText(5, entity.posterUrl)
          statement.bindLong(6, entity.playCount.toLong())
          // tags is stored as one text value, exactly as the entity holds it.
          statement.bindText(7, entity.tags)
          // The three badge fields are nullable and become SQL NULL through bindNullableText
          // rather than an empty string.
          bindNullableText(statement, 8, entity.badgeTagId)
          bindNullableText(statement, 9, entity.badgeTagName)
          bindNullableText(statement, 10, entity.badgeLevelId)
        }
      }

  /**
   * Snapshot rows hold just the category, the module count and the cache time, which again goes
   * into updatedAt.
   */
  private val __insertAdapterOfHomeVideoModulesSnapshotEntity: EntityInsertAdapter<HomeVideoModulesSnapshotEntity> =
      object : EntityInsertAdapter<HomeVideoModulesSnapshotEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `home_video_modules_snapshot` (`categoryId`,`moduleCount`,`updatedAt`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: HomeVideoModulesSnapshotEntity) {
          statement.bindText(1, entity.categoryId)
          statement.bindLong(2, entity.moduleCount.toLong())
          statement.bindLong(3, entity.cachedAtMs)
        }
      }

  /**
   * Module rows use seventeen placeholders; the five Boolean flags are written as 1 or 0.
   */
  private val __insertAdapterOfHomeVideoModuleEntity: EntityInsertAdapter<HomeVideoModuleEntity> =
      object : EntityInsertAdapter<HomeVideoModuleEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `home_video_module` (`categoryId`,`moduleId`,`position`,`name`,`source`,`cover`,`layout`,`displayCount`,`displayRows`,`returnLimit`,`builtin`,`displayTitle`,`displayEpisode`,`displayBadge`,`displayRank`,`boardTabsJson`,`videoCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: HomeVideoModuleEntity) {
          statement.bindText(1, entity.categoryId)
          statement.bindText(2, entity.moduleId)
          statement.bindLong(3, entity.position.toLong())
          statement.bindText(4, entity.name)
          statement.bindText(5, entity.source)
          statement.bindText(6, entity.cover)
          statement.bindText(7, entity.layout)
          statement.bindLong(8, entity.displayCount.toLong())
          statement.bindLong(9, entity.displayRows.toLong())
          statement.bindLong(10, entity.returnLimit.toLong())
          statement.bindLong(11, if (entity.builtin) 1L else 0L)
          statement.bindLong(12, if (entity.displayTitle) 1L else 0L)
          statement.bindLong(13, if (entity.displayEpisode) 1L else 0L)
          statement.bindLong(14, if (entity.displayBadge) 1L else 0L)
          statement.bindLong(15, if (entity.displayRank) 1L else 0L)
          // boardTabsJson is stored as text as given; nothing here parses it.
          statement.bindText(16, entity.boardTabsJson)
          statement.bindLong(17, entity.videoCount.toLong())
        }
      }

  /**
   * Same shape as the feed-video adapter, with moduleId in the second column where feed rows have
   * feedType.
   */
  private val __insertAdapterOfHomeVideoModuleVideoEntity: EntityInsertAdapter<HomeVideoModuleVideoEntity> =
      object : EntityInsertAdapter<HomeVideoModuleVideoEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `home_video_module_video` (`categoryId`,`moduleId`,`position`,`videoId`,`posterUrl`,`playCount`,`tags`,`badgeTagId`,`badgeTagName`,`badgeLevelId`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: HomeVideoModuleVideoEntity) {
          statement.bindText(1, entity.categoryId)
          statement.bindText(2, entity.moduleId)
          statement.bindLong(3, entity.position.toLong())
          statement.bindLong(4, entity.videoId)
          statement.bindText(5, entity.posterUrl)
          statement.bindLong(6, entity.playCount.toLong())
          statement.bindText(7, entity.tags)
          // Nullable badges bind as SQL NULL here too.
          bindNullableText(statement, 8, entity.badgeTagId)
          bindNullableText(statement, 9, entity.badgeTagName)
          bindNullableText(statement, 10, entity.badgeLevelId)
        }
      }

  /**
   * The flags passed to performSuspending ask for a read-only connection outside a transaction.
   * The result is the first matching row or null.
   */
  public override suspend fun getFeed(categoryId: String, feedType: String): HomeFeedEntity? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM home_feed WHERE categoryId = ? AND feedType = ?")
    // try/finally closes the statement even when a column is missing and getColumnIndexOrThrow
    // throws.
    try {
      _stmt.bindText(1, categoryId)
      _stmt.bindText(2, feedType)
      // Each index is resolved by column name, so the SELECT * column order does not matter, but a
      // missing column throws.
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
      val _columnIndexOfFeedType: Int = getColumnIndexOrThrow(_stmt, "feedType")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      // The updateTime column feeds totalCount, mirroring the insert adapter.
      val _columnIndexOfTotalCount: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfHasMore: Int = getColumnIndexOrThrow(_stmt, "hasMore")
      val _columnIndexOfPageTotal: Int = getColumnIndexOrThrow(_stmt, "pageTotal")
      val _columnIndexOfPageCount: Int = getColumnIndexOrThrow(_stmt, "pageCount")
      val _columnIndexOfCachedAtMs: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      // step() runs once: false means nothing is cached for this pair and yields null, and any
      // further rows are never read.
      if (_stmt.step()) {
        HomeFeedEntity(
            categoryId = _stmt.getText(_columnIndexOfCategoryId),
            feedType = _stmt.getText(_columnIndexOfFeedType),
            title = _stmt.getText(_columnIndexOfTitle),
            totalCount = _stmt.getLong(_columnIndexOfTotalCount),
            hasMore = _stmt.getLong(_columnIndexOfHasMore).toInt() != 0,
            pageTotal = _stmt.getLong(_columnIndexOfPageTotal).toInt(),
            pageCount = _stmt.getLong(_columnIndexOfPageCount).toInt(),
            cachedAtMs = _stmt.getLong(_columnIndexOfCachedAtMs),
        )
      } else {
        null
      }
    } finally {
      // Closing in finally releases the statement whether mapping succeeds or throws.
      _stmt.close()
    }
  }

  /**
   * Binds category and feed type as parameters 1 and 2, in the order they appear in the WHERE
   * clause, then hands the statement to readCachedVideoRows.
   */
  public override suspend fun getFeedVideos(categoryId: String, feedType: String): List<HomeCachedVideoRow> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT v.position, v.videoId, d.title, d.subTitle, d.coverUrl, v.posterUrl, d.totalEpisodes, d.currentEpisodes, d.isFinished, d.updateSchedule, d.customText, v.playCount, d.score, v.tags, v.badgeTagId, v.badgeTagName, v.badgeLevelId FROM home_feed_video v INNER JOIN video_detail d ON d.videoId = v.videoId WHERE v.categoryId = ? AND v.feedType = ? ORDER BY v.position")
    try {
      _stmt.bindText(1, categoryId)
      _stmt.bindText(2, feedType)
      // readCachedVideoRows only reads the statement; it is closed here, not there.
      readCachedVideoRows(_stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * The interface's default body runs inside performInTransactionSuspending, so its delete, upsert
   * and insert commit together, or not at all if one throws.
   */
  public override suspend fun replaceFeed(feed: HomeFeedEntity, videos: List<HomeFeedVideoEntity>): Unit = performInTransactionSuspending(__db) {
    // super@HomeCacheDao_Impl selects the interface's default body, which calls back into this
    // class's overrides.
    super@HomeCacheDao_Impl.replaceFeed(feed, videos)
  }

  /**
   * Same single-row pattern as getFeed, with the category bound as the only parameter; cachedAtMs
   * again comes from updatedAt.
   */
  public override suspend fun getVideoModulesSnapshot(categoryId: String): HomeVideoModulesSnapshotEntity? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM home_video_modules_snapshot WHERE categoryId = ?")
    try {
      _stmt.bindText(1, categoryId)
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
      val _columnIndexOfModuleCount: Int = getColumnIndexOrThrow(_stmt, "moduleCount")
      val _columnIndexOfCachedAtMs: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      if (_stmt.step()) {
        HomeVideoModulesSnapshotEntity(
            categoryId = _stmt.getText(_columnIndexOfCategoryId),
            moduleCount = _stmt.getLong(_columnIndexOfModuleCount).toInt(),
            cachedAtMs = _stmt.getLong(_columnIndexOfCachedAtMs),
        )
      } else {
        null
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns every module of the category in position order; an empty list means no modules are
   * cached.
   */
  public override suspend fun getVideoModules(categoryId: String): List<HomeVideoModuleEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM home_video_module WHERE categoryId = ? ORDER BY position")
    try {
      _stmt.bindText(1, categoryId)
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
      val _columnIndexOfModuleId: Int = getColumnIndexOrThrow(_stmt, "moduleId")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfLayout: Int = getColumnIndexOrThrow(_stmt, "layout")
      val _columnIndexOfDisplayCount: Int = getColumnIndexOrThrow(_stmt, "displayCount")
      val _columnIndexOfDisplayRows: Int = getColumnIndexOrThrow(_stmt, "displayRows")
      val _columnIndexOfReturnLimit: Int = getColumnIndexOrThrow(_stmt, "returnLimit")
      val _columnIndexOfBuiltin: Int = getColumnIndexOrThrow(_stmt, "builtin")
      val _columnIndexOfDisplayTitle: Int = getColumnIndexOrThrow(_stmt, "displayTitle")
      val _columnIndexOfDisplayEpisode: Int = getColumnIndexOrThrow(_stmt, "displayEpisode")
      val _columnIndexOfDisplayBadge: Int = getColumnIndexOrThrow(_stmt, "displayBadge")
      val _columnIndexOfDisplayRank: Int = getColumnIndexOrThrow(_stmt, "displayRank")
      val _columnIndexOfBoardTabsJson: Int = getColumnIndexOrThrow(_stmt, "boardTabsJson")
      val _columnIndexOfVideoCount: Int = getColumnIndexOrThrow(_stmt, "videoCount")
      // Rows are appended in the order the query returns them, which ORDER BY position fixes.
      val _result: MutableList<HomeVideoModuleEntity> = mutableListOf()
      // Each step() advances one row; the loop ends when it returns false.
      while (_stmt.step()) {
        _result.add(
            HomeVideoModuleEntity(
                categoryId = _stmt.getText(_columnIndexOfCategoryId),
                moduleId = _stmt.getText(_columnIndexOfModuleId),
                position = _stmt.getLong(_columnIndexOfPosition).toInt(),
                name = _stmt.getText(_columnIndexOfName),
                source = _stmt.getText(_columnIndexOfSource),
                cover = _stmt.getText(_columnIndexOfCover),
                layout = _stmt.getText(_columnIndexOfLayout),
                displayCount = _stmt.getLong(_columnIndexOfDisplayCount).toInt(),
                displayRows = _stmt.getLong(_columnIndexOfDisplayRows).toInt(),
                returnLimit = _stmt.getLong(_columnIndexOfReturnLimit).toInt(),
                builtin = _stmt.getLong(_columnIndexOfBuiltin).toInt() != 0,
                displayTitle = _stmt.getLong(_columnIndexOfDisplayTitle).toInt() != 0,
                displayEpisode = _stmt.getLong(_columnIndexOfDisplayEpisode).toInt() != 0,
                displayBadge = _stmt.getLong(_columnIndexOfDisplayBadge).toInt() != 0,
                displayRank = _stmt.getLong(_columnIndexOfDisplayRank).toInt() != 0,
                boardTabsJson = _stmt.getText(_columnIndexOfBoardTabsJson),
                videoCount = _stmt.getLong(_columnIndexOfVideoCount).toInt(),
            )
        )
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as getFeedVideos but keyed by module: category and moduleId bind to parameters 1 and 2.
   */
  public override suspend fun getVideoModuleVideos(category: String, moduleId: String): List<HomeCachedVideoRow> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT v.position, v.videoId, d.title, d.subTitle, d.coverUrl, v.posterUrl, d.totalEpisodes, d.currentEpisodes, d.isFinished, d.updateSchedule, d.customText, v.playCount, d.score, v.tags, v.badgeTagId, v.badgeTagName, v.badgeLevelId FROM home_video_module_video v INNER JOIN video_detail d ON d.videoId = v.videoId WHERE v.categoryId = ? AND v.moduleId = ? ORDER BY v.position")
    try {
      // The method's first parameter is named category but binds to the categoryId column.
      _stmt.bindText(1, category)
      _stmt.bindText(2, moduleId)
      readCachedVideoRows(_stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Wraps the interface's default body in one transaction, so both deletes, the snapshot upsert
   * and both inserts apply together.
   */
  public override suspend fun replaceVideoModules(
    snapshot: HomeVideoModulesSnapshotEntity,
    modules: List<HomeVideoModuleEntity>,
    videos: List<HomeVideoModuleVideoEntity>,
  ): Unit = performInTransactionSuspending(__db) {
    super@HomeCacheDao_Impl.replaceVideoModules(snapshot, modules, videos)
  }

  /**
   * UNION drops duplicates, so a video in both a feed and a module is listed once. Column 0 is
   * read by position because the query selects only videoId.
   */
  public override suspend fun getAllReferencedVideoIds(): List<Long> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT videoId FROM home_feed_video UNION SELECT videoId FROM home_video_module_video")
    try {
      // One Long per distinct videoId; an empty cache yields an empty list.
      val _result: MutableList<Long> = mutableListOf()
      while (_stmt.step()) {
        _result.add(_stmt.getLong(0))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * All five deletes of the default body run in one transaction.
   */
  public override suspend fun pruneInactiveCategories(activeCategoryIds: List<String>): Unit = performInTransactionSuspending(__db) {
    super@HomeCacheDao_Impl.pruneInactiveCategories(activeCategoryIds)
  }

  /**
   * The flags ask for a writable connection inside a transaction.
   */
  public override suspend fun upsertFeed(feed: HomeFeedEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHomeFeedEntity.insert(_connection, feed)
  }

  /**
   * The adapter inserts each element of the list; an empty list writes nothing.
   */
  public override suspend fun insertFeedVideos(videos: List<HomeFeedVideoEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHomeFeedVideoEntity.insert(_connection, videos)
  }

  /**
   * A DELETE returns no rows, so a single step() executes it.
   */
  public override suspend fun deleteFeedVideos(categoryId: String, feedType: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM home_feed_video WHERE categoryId = ? AND feedType = ?")
    try {
      _stmt.bindText(1, categoryId)
      _stmt.bindText(2, feedType)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces the category's snapshot row through its insert adapter; it is writable and
   * transactional like the other writes.
   */
  public override suspend fun upsertVideoModulesSnapshot(snapshot: HomeVideoModulesSnapshotEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHomeVideoModulesSnapshotEntity.insert(_connection, snapshot)
  }

  /**
   * Inserts all module rows of one swap; with REPLACE, a row sharing an existing key overwrites
   * it.
   */
  public override suspend fun insertVideoModules(modules: List<HomeVideoModuleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHomeVideoModuleEntity.insert(_connection, modules)
  }

  /**
   * Inserts the module-video rows of one swap the same way.
   */
  public override suspend fun insertVideoModuleVideos(videos: List<HomeVideoModuleVideoEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHomeVideoModuleVideoEntity.insert(_connection, videos)
  }

  /**
   * Both category deletes share deleteByCategory and differ only in the table named in the SQL.
   */
  public override suspend fun deleteVideoModules(categoryId: String): Unit = performSuspending(__db, false, true) { _connection ->
    deleteByCategory("DELETE FROM home_video_module WHERE categoryId = ?", categoryId, _connection)
  }

  public override suspend fun deleteVideoModuleVideos(categoryId: String): Unit = performSuspending(__db, false, true) { _connection ->
    deleteByCategory("DELETE FROM home_video_module_video WHERE categoryId = ?", categoryId, _connection)
  }

  /**
   * The SQL ends at the open parenthesis; deleteOutside adds the placeholders and the closing
   * parenthesis.
   */
  public override suspend fun deleteFeedsOutside(activeCategoryIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    deleteOutside("DELETE FROM home_feed WHERE categoryId NOT IN (", activeCategoryIds, _connection)
  }

  /**
   * Each prune delete uses the same deleteOutside helper with its own table prefix.
   */
  public override suspend fun deleteFeedVideosOutside(activeCategoryIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    deleteOutside("DELETE FROM home_feed_video WHERE categoryId NOT IN (", activeCategoryIds, _connection)
  }

  public override suspend fun deleteVideoModulesSnapshotsOutside(activeCategoryIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    deleteOutside("DELETE FROM home_video_modules_snapshot WHERE categoryId NOT IN (", activeCategoryIds, _connection)
  }

  public override suspend fun deleteVideoModulesOutside(activeCategoryIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    deleteOutside("DELETE FROM home_video_module WHERE categoryId NOT IN (", activeCategoryIds, _connection)
  }

  public override suspend fun deleteVideoModuleVideosOutside(activeCategoryIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    deleteOutside("DELETE FROM home_video_module_video WHERE categoryId NOT IN (", activeCategoryIds, _connection)
  }

  /**
   * Runs on the caller's connection: prepares the one-parameter DELETE, binds the category as
   * parameter 1, steps once and always closes the statement.
   */
  private fun deleteByCategory(_sql: String, categoryId: String, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, categoryId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Completes `... NOT IN (` with one placeholder per id and binds them in order.
   */
  private fun deleteOutside(_sqlPrefix: String, ids: List<String>, _connection: SQLiteConnection) {
    // Example: ids ["a", "b"] turn the prefix into "... NOT IN (?,?)", with "a" bound to 1 and "b"
    // to 2. With no ids, no placeholder is appended, leaving "NOT IN ()", which SQLite treats as
    // true for every row, so every row is deleted.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append(_sqlPrefix)
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    // The statement is prepared only once the placeholder count is known, so its text varies with
    // the number of ids.
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      // SQLite parameters are numbered from 1.
      var _argIndex: Int = 1
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // A single step() runs the DELETE after every id is bound.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Shared by getFeedVideos and getVideoModuleVideos, which select the same seventeen columns.
   * Indexes are looked up once by name, then every row becomes a HomeCachedVideoRow in the order
   * the query returns.
   */
  private fun readCachedVideoRows(_stmt: SQLiteStatement): List<HomeCachedVideoRow> {
    val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
    val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
    val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
    val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
    val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "posterUrl")
    val _columnIndexOfTotalEpisodes: Int = getColumnIndexOrThrow(_stmt, "totalEpisodes")
    val _columnIndexOfCurrentEpisodes: Int = getColumnIndexOrThrow(_stmt, "currentEpisodes")
    val _columnIndexOfIsFinished: Int = getColumnIndexOrThrow(_stmt, "isFinished")
    val _columnIndexOfUpdateSchedule: Int = getColumnIndexOrThrow(_stmt, "updateSchedule")
    val _columnIndexOfCustomText: Int = getColumnIndexOrThrow(_stmt, "customText")
    val _columnIndexOfPlayCount: Int = getColumnIndexOrThrow(_stmt, "playCount")
    val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
    val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
    val _columnIndexOfBadgeTagId: Int = getColumnIndexOrThrow(_stmt, "badgeTagId")
    val _columnIndexOfBadgeTagName: Int = getColumnIndexOrThrow(_stmt, "badgeTagName")
    val _columnIndexOfBadgeLevelId: Int = getColumnIndexOrThrow(_stmt, "badgeLevelId")
    val _result: MutableList<HomeCachedVideoRow> = mutableListOf()
    // Loops until step() returns false, so an empty join yields an empty list.
    while (_stmt.step()) {
      // Nullable columns such as subTitle, coverUrl, the episode counts, isFinished and score are
      // checked with isNull first, so NULL stays null instead of reading as 0 or 0.0. isFinished
      // becomes true for any non-zero value. title, posterUrl and tags are read directly as text.
      _result.add(
          HomeCachedVideoRow(
              position = _stmt.getLong(_columnIndexOfPosition).toInt(),
              videoId = _stmt.getLong(_columnIndexOfVideoId),
              title = _stmt.getText(_columnIndexOfTitle),
              subTitle = nullableText(_stmt, _columnIndexOfSubTitle),
              coverUrl = nullableText(_stmt, _columnIndexOfCoverUrl),
              posterUrl = _stmt.getText(_columnIndexOfPosterUrl),
              totalEpisodes = if (_stmt.isNull(_columnIndexOfTotalEpisodes)) null else _stmt.getLong(_columnIndexOfTotalEpisodes).toInt(),
              currentEpisodes = if (_stmt.isNull(_columnIndexOfCurrentEpisodes)) null else _stmt.getLong(_columnIndexOfCurrentEpisodes).toInt(),
              isFinished = if (_stmt.isNull(_columnIndexOfIsFinished)) null else _stmt.getLong(_columnIndexOfIsFinished).toInt() != 0,
              updateSchedule = nullableText(_stmt, _columnIndexOfUpdateSchedule),
              customText = nullableText(_stmt, _columnIndexOfCustomText),
              playCount = _stmt.getLong(_columnIndexOfPlayCount).toInt(),
              score = if (_stmt.isNull(_columnIndexOfScore)) null else _stmt.getDouble(_columnIndexOfScore),
              tags = _stmt.getText(_columnIndexOfTags),
              badgeTagId = nullableText(_stmt, _columnIndexOfBadgeTagId),
              badgeTagName = nullableText(_stmt, _columnIndexOfBadgeTagName),
              badgeLevelId = nullableText(_stmt, _columnIndexOfBadgeLevelId),
          )
      )
    }
    return _result
  }

  /**
   * No type converters are declared, because every column maps to text, an integer or a real.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/**
 * Returns null for SQL NULL instead of calling getText on it.
 */
private fun nullableText(_stmt: SQLiteStatement, index: Int): String? =
    if (_stmt.isNull(index)) null else _stmt.getText(index)

/**
 * Binds Kotlin null as SQL NULL and any other value as text; both video adapters use it for the
 * badge fields.
 */
private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
  if (value == null) {
    statement.bindNull(index)
  } else {
    statement.bindText(index, value)
  }
}
