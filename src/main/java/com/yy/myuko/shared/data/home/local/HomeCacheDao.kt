/*
 * Room DAO over five category-keyed tables: feed headers, feed videos, module snapshots, modules
 * and module videos. Reads fetch a header row, then its rows ordered by position. Writes go
 * through replaceFeed or replaceVideoModules, which clear the category's old rows and insert the
 * new ones in one transaction, so a reader never sees half of a swap. pruneInactiveCategories cuts
 * every table down to a given set of categories.
 */
package com.yy.myuko.shared.data.home.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.yy.myuko.shared.data.core.BaseDao
import com.yy.myuko.shared.data.home.model.HomeFeedEntity
import com.yy.myuko.shared.data.home.model.HomeFeedVideoEntity
import com.yy.myuko.shared.data.home.model.HomeVideoModuleEntity
import com.yy.myuko.shared.data.home.model.HomeVideoModuleVideoEntity
import com.yy.myuko.shared.data.home.model.HomeVideoModulesSnapshotEntity

/**
 * Page-1 cache of the home feeds and video modules per category. The video rows keep only the
 * list-specific fields; the rest of each [HomeCachedVideoRow] comes from video_detail, so a video
 * whose detail is gone drops out of the list (readers compare the count they expect).
 */
@Dao
interface HomeCacheDao : BaseDao {
    /**
     * Null when no header is cached for this category and feed type; the videos are read
     * separately with getFeedVideos.
     */
    @Query("SELECT * FROM home_feed WHERE categoryId = :categoryId AND feedType = :feedType")
    suspend fun getFeed(categoryId: String, feedType: String): HomeFeedEntity?

    @Query("SELECT v.position, v.videoId, d.title, d.subTitle, d.coverUrl, v.posterUrl, d.totalEpisodes, d.currentEpisodes, d.isFinished, d.updateSchedule, d.customText, v.playCount, d.score, v.tags, v.badgeTagId, v.badgeTagName, v.badgeLevelId FROM home_feed_video v INNER JOIN video_detail d ON d.videoId = v.videoId WHERE v.categoryId = :categoryId AND v.feedType = :feedType ORDER BY v.position")
    suspend fun getFeedVideos(categoryId: String, feedType: String): List<HomeCachedVideoRow>

    /**
     * Swaps the cached feed of one category and feed type for [feed] and [videos] in one go.
     */
    @Transaction
    suspend fun replaceFeed(feed: HomeFeedEntity, videos: List<HomeFeedVideoEntity>) {
        // Deleting first removes videos the new list no longer has, which insert-or-replace alone
        // would leave behind. The delete is scoped to this feed's category and type.
        deleteFeedVideos(feed.categoryId, feed.feedType)
        upsertFeed(feed)
        insertFeedVideos(videos)
    }

    /**
     * Null when no module snapshot is cached for the category.
     */
    @Query("SELECT * FROM home_video_modules_snapshot WHERE categoryId = :categoryId")
    suspend fun getVideoModulesSnapshot(categoryId: String): HomeVideoModulesSnapshotEntity?

    @Query("SELECT * FROM home_video_module WHERE categoryId = :categoryId ORDER BY position")
    suspend fun getVideoModules(categoryId: String): List<HomeVideoModuleEntity>

    /**
     * Same joined columns as getFeedVideos, narrowed to one module of one category. The first
     * parameter is named category, matching :category in the SQL.
     */
    @Query("SELECT v.position, v.videoId, d.title, d.subTitle, d.coverUrl, v.posterUrl, d.totalEpisodes, d.currentEpisodes, d.isFinished, d.updateSchedule, d.customText, v.playCount, d.score, v.tags, v.badgeTagId, v.badgeTagName, v.badgeLevelId FROM home_video_module_video v INNER JOIN video_detail d ON d.videoId = v.videoId WHERE v.categoryId = :category AND v.moduleId = :moduleId ORDER BY v.position")
    suspend fun getVideoModuleVideos(category: String, moduleId: String): List<HomeCachedVideoRow>

    /**
     * Swaps all cached modules of [snapshot]'s category, and their videos, in one go.
     */
    @Transaction
    suspend fun replaceVideoModules(
        snapshot: HomeVideoModulesSnapshotEntity,
        modules: List<HomeVideoModuleEntity>,
        videos: List<HomeVideoModuleVideoEntity>,
    ) {
        // Videos and modules are cleared for the whole category, not per module, so a module
        // missing from the new list leaves no rows behind.
        deleteVideoModuleVideos(snapshot.categoryId)
        deleteVideoModules(snapshot.categoryId)
        upsertVideoModulesSnapshot(snapshot)
        insertVideoModules(modules)
        insertVideoModuleVideos(videos)
    }

    /**
     * Videos any cached feed or module shows; the media-library GC keeps their details.
     */
    @Query("SELECT videoId FROM home_feed_video UNION SELECT videoId FROM home_video_module_video")
    suspend fun getAllReferencedVideoIds(): List<Long>

    /**
     * Drops the cache of every category not in [activeCategoryIds].
     */
    @Transaction
    suspend fun pruneInactiveCategories(activeCategoryIds: List<String>) {
        // An empty activeCategoryIds makes every NOT IN clause match all rows, which clears the
        // whole home cache. Each table is pruned by its own categoryId column.
        deleteFeedVideosOutside(activeCategoryIds)
        deleteFeedsOutside(activeCategoryIds)
        deleteVideoModuleVideosOutside(activeCategoryIds)
        deleteVideoModulesOutside(activeCategoryIds)
        deleteVideoModulesSnapshotsOutside(activeCategoryIds)
    }

    /**
     * REPLACE overwrites any existing row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertFeed(feed: HomeFeedEntity)

    /**
     * An empty list writes nothing; rows with conflicting keys are replaced one by one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFeedVideos(videos: List<HomeFeedVideoEntity>)

    /**
     * Deletes only one feed's videos and leaves its header row in place.
     */
    @Query("DELETE FROM home_feed_video WHERE categoryId = :categoryId AND feedType = :feedType")
    suspend fun deleteFeedVideos(categoryId: String, feedType: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertVideoModulesSnapshot(snapshot: HomeVideoModulesSnapshotEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVideoModules(modules: List<HomeVideoModuleEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVideoModuleVideos(videos: List<HomeVideoModuleVideoEntity>)

    /**
     * Removes the category's module rows but not their videos; replaceVideoModules pairs it with
     * deleteVideoModuleVideos.
     */
    @Query("DELETE FROM home_video_module WHERE categoryId = :categoryId")
    suspend fun deleteVideoModules(categoryId: String)

    @Query("DELETE FROM home_video_module_video WHERE categoryId = :categoryId")
    suspend fun deleteVideoModuleVideos(categoryId: String)

    /**
     * The NOT IN list expands to one bound parameter per active id.
     */
    @Query("DELETE FROM home_feed WHERE categoryId NOT IN (:activeCategoryIds)")
    suspend fun deleteFeedsOutside(activeCategoryIds: List<String>)

    @Query("DELETE FROM home_feed_video WHERE categoryId NOT IN (:activeCategoryIds)")
    suspend fun deleteFeedVideosOutside(activeCategoryIds: List<String>)

    @Query("DELETE FROM home_video_modules_snapshot WHERE categoryId NOT IN (:activeCategoryIds)")
    suspend fun deleteVideoModulesSnapshotsOutside(activeCategoryIds: List<String>)

    @Query("DELETE FROM home_video_module WHERE categoryId NOT IN (:activeCategoryIds)")
    suspend fun deleteVideoModulesOutside(activeCategoryIds: List<String>)

    @Query("DELETE FROM home_video_module_video WHERE categoryId NOT IN (:activeCategoryIds)")
    suspend fun deleteVideoModuleVideosOutside(activeCategoryIds: List<String>)
}
