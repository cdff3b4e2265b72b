/*
 * Stores per-episode play history keyed by numeric video id, plus per-viewer tombstones for
 * deleted videos. Reads join video_detail for title and cover, and the recent queries reduce the
 * table to one newest row per video. Deletion goes through deleteHistoryAndAddTombstone, and the
 * two clean queries cap the table at 100 videos and 5 rows per video.
 */
package com.yy.myuko.shared.data.playhistory.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.yy.myuko.shared.data.core.BaseDao
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryTombstoneEntity
import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow

@Dao
interface PlayHistoryRecordDao : BaseDao {
    /**
     * On a primary-key conflict the stored row stays and the incoming one is dropped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(items: List<PlayHistoryRecordEntity>)

    /**
     * LEFT JOIN keeps the history row when no video_detail row exists, with title and cover then
     * NULL; of the video's episodes the most recently updated one is returned.
     */
    @Query("SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.videoId = :videoId ORDER BY h.updatedAt DESC LIMIT 1")
    suspend fun getHistoryByVideo(videoId: Long): PlayHistoryRecordWithMeta?

    @Query("SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.videoId = :videoId AND h.playerCode = :playerCode AND h.episodeName = :episodeName")
    suspend fun getHistoryByEpisode(videoId: Long, playerCode: String, episodeName: String): PlayHistoryRecordWithMeta?

    @Query("SELECT * FROM play_history_delete_tombstone WHERE viewerKey = :viewerKey")
    suspend fun getDeleteTombstones(viewerKey: String): List<PlayHistoryTombstoneEntity>

    @Query("SELECT * FROM play_history_delete_tombstone WHERE viewerKey = :viewerKey")
    fun observeDeleteTombstones(viewerKey: String): Flow<List<PlayHistoryTombstoneEntity>>

    /**
     * No viewerKey filter: ids across all viewers, each listed once.
     */
    @Query("SELECT DISTINCT videoId FROM play_history")
    suspend fun listAllVideoIds(): List<Long>

    @Query("SELECT DISTINCT videoId FROM play_history_delete_tombstone")
    suspend fun listAllTombstoneVideoIds(): List<Long>

    @Query("SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId ORDER BY h.updatedAt DESC LIMIT 1")
    suspend fun getLatestHistory(): PlayHistoryRecordWithMeta?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertTombstoneIgnore(items: List<PlayHistoryTombstoneEntity>)

    /**
     * A row with the same primary key is replaced, so the latest progress of an episode wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: PlayHistoryRecordEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertDeleteTombstone(entity: PlayHistoryTombstoneEntity)

    @Query(
        """
        DELETE FROM play_history_delete_tombstone
        WHERE viewerKey = :viewerKey AND videoId = :videoId
    """
    )
    /**
     * Removes only this viewer's tombstone for the one video.
     */
    suspend fun deleteTombstoneByKey(viewerKey: String, videoId: Long)

    @Query("DELETE FROM play_history WHERE videoId = :videoId")
    suspend fun deleteByVideo(videoId: Long)

    /**
     * Drops every row of the video and leaves a tombstone for the viewer, in one transaction, so
     * a later cloud sync does not bring the video back.
     */
    @Transaction
    suspend fun deleteHistoryAndAddTombstone(viewerKey: String, videoId: Long) {
        // The tombstone is written before the rows go; the transaction commits both or neither.
        upsertDeleteTombstone(PlayHistoryTombstoneEntity(viewerKey, videoId, Clock.System.now().toEpochMilliseconds()))
        deleteByVideo(videoId)
    }

    /**
     * Ranks videos by their newest updatedAt and deletes every row of videos outside the top 100;
     * with 101 videos, the one whose latest row is oldest loses all its rows.
     */
    @Query(
        """
        DELETE FROM play_history
        WHERE videoId NOT IN (
            SELECT videoId FROM (
                SELECT videoId, MAX(updatedAt) as maxTime
                FROM play_history
                GROUP BY videoId
                ORDER BY maxTime DESC
                LIMIT 100
            )
        )
    """
    )
    suspend fun cleanExcessVideos()

    /**
     * Keeps the 5 newest rows per video by updatedAt, so a video with 7 rows loses its 2 oldest;
     * the newest row always survives, so running this before or after cleanExcessVideos gives the
     * same result.
     */
    @Query(
        """
        DELETE FROM play_history
        WHERE rowid NOT IN (
            SELECT rowid FROM (
                SELECT rowid, videoId,
                       ROW_NUMBER() OVER (PARTITION BY videoId ORDER BY updatedAt DESC) as rn
                FROM play_history
            ) WHERE rn <= 5
        )
    """
    )
    suspend fun cleanExcessEpisodesPerVideo()

    /**
     * Picks one row per video, newest by updatedAt then createdAt then rowid so ties resolve the
     * same way each time, and returns the 10 most recent videos.
     */
    @Query(
        """SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.rowid IN (
        SELECT rowid FROM (
            SELECT rowid,
                   ROW_NUMBER() OVER (
                       PARTITION BY videoId
                       ORDER BY updatedAt DESC, createdAt DESC, rowid DESC
                   ) as rn
            FROM play_history
        ) WHERE rn = 1
    ) ORDER BY h.updatedAt DESC, h.createdAt DESC, h.rowid DESC LIMIT 10"""
    )
    /**
     * Room re-emits when play_history or video_detail changes.
     */
    fun getRecentVideoHistory(): Flow<List<PlayHistoryRecordWithMeta>>

    @Query(
        """SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.rowid IN (
        SELECT rowid FROM (
            SELECT rowid,
                   ROW_NUMBER() OVER (
                       PARTITION BY videoId
                       ORDER BY updatedAt DESC, createdAt DESC, rowid DESC
                   ) as rn
            FROM play_history
        ) WHERE rn = 1
    ) ORDER BY h.updatedAt DESC, h.createdAt DESC, h.rowid DESC"""
    )
    /**
     * Same selection and order as getRecentVideoHistory, without the limit of 10, read once.
     */
    suspend fun getAllRecentVideoHistory(): List<PlayHistoryRecordWithMeta>
}
