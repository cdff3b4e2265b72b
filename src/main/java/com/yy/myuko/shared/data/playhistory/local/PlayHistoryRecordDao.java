package com.yy.myuko.shared.data.playhistory.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.yy.myuko.shared.data.core.BaseDao;
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity;
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryTombstoneEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface PlayHistoryRecordDao extends BaseDao {
    /**
     * IGNORE leaves a row whose key already exists as stored. Use upsert when newer values must
     * win.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Object insertIgnore(List<PlayHistoryRecordEntity> records, Continuation<? super Unit> continuation);

    /**
     * The LEFT JOIN keeps history rows that have no video_detail row, with videoTitle and coverUrl
     * left null. Only the newest row by updatedAt is returned.
     */
    @Query("SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.videoId = :videoId ORDER BY h.updatedAt DESC LIMIT 1")
    Object getHistoryByVideo(long videoId, Continuation<? super PlayHistoryRecordWithMeta> continuation);

    @Query("SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.videoId = :videoId AND h.playerCode = :playerCode AND h.episodeName = :episodeName")
    Object getHistoryByEpisode(long videoId, String playerCode, String episodeName, Continuation<? super PlayHistoryRecordWithMeta> continuation);

    @Query("SELECT * FROM play_history_delete_tombstone WHERE viewerKey = :viewerKey")
    Object getDeleteTombstones(String viewerKey, Continuation<? super List<PlayHistoryTombstoneEntity>> continuation);

    @Query("SELECT * FROM play_history_delete_tombstone WHERE viewerKey = :viewerKey")
    Flow<List<PlayHistoryTombstoneEntity>> observeDeleteTombstones(String viewerKey);

    @Query("SELECT DISTINCT videoId FROM play_history")
    Object listAllVideoIds(Continuation<? super List<Long>> continuation);

    @Query("SELECT DISTINCT videoId FROM play_history_delete_tombstone")
    Object listAllTombstoneVideoIds(Continuation<? super List<Long>> continuation);

    @Query("SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId ORDER BY h.updatedAt DESC LIMIT 1")
    Object getLatestHistory(Continuation<? super PlayHistoryRecordWithMeta> continuation);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Object insertTombstoneIgnore(List<PlayHistoryTombstoneEntity> list, Continuation<? super Unit> continuation);

    /**
     * REPLACE deletes the conflicting row and inserts a new one, so the row's rowid can change.
     * The recent-history queries use rowid as a tiebreak.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object upsert(PlayHistoryRecordEntity playHistoryRecordEntity, Continuation<? super Unit> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object upsertDeleteTombstone(PlayHistoryTombstoneEntity playHistoryTombstoneEntity, Continuation<? super Unit> continuation);

    @Query("\n        DELETE FROM play_history_delete_tombstone\n        WHERE viewerKey = :viewerKey AND videoId = :videoId\n    ")
    Object deleteTombstoneByKey(String viewerKey, long videoId, Continuation<? super Unit> continuation);

    @Query("DELETE FROM play_history WHERE videoId = :videoId")
    Object deleteByVideo(long videoId, Continuation<? super Unit> continuation);

    /**
     * Keeps every row of the 100 videos with the latest updatedAt and drops all rows of older
     * videos. Videos tied at the cutoff have no tiebreak, so which one survives is not fixed.
     */
    @Query("\n        DELETE FROM play_history\n        WHERE videoId NOT IN (\n            SELECT videoId FROM (\n                SELECT videoId, MAX(updatedAt) as maxTime\n                FROM play_history\n                GROUP BY videoId\n                ORDER BY maxTime DESC\n                LIMIT 100\n            )\n        )\n    ")
    Object cleanExcessVideos(Continuation<? super Unit> continuation);

    /**
     * Keeps at most the 5 newest rows per video. With 7 rows for one video, the 2 oldest by
     * updatedAt are deleted. Equal updatedAt values have no tiebreak.
     */
    @Query("\n        DELETE FROM play_history\n        WHERE rowid NOT IN (\n            SELECT rowid FROM (\n                SELECT rowid, videoId,\n                       ROW_NUMBER() OVER (PARTITION BY videoId ORDER BY updatedAt DESC) as rn\n                FROM play_history\n            ) WHERE rn <= 5\n        )\n    ")
    Object cleanExcessEpisodesPerVideo(Continuation<? super Unit> continuation);

    /**
     * Picks one row per video, then sorts videos by that row. The updatedAt, createdAt, rowid
     * order makes the pick deterministic. At most 10 videos are returned.
     */
    @Query("SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.rowid IN (\n        SELECT rowid FROM (\n            SELECT rowid,\n                   ROW_NUMBER() OVER (\n                       PARTITION BY videoId\n                       ORDER BY updatedAt DESC, createdAt DESC, rowid DESC\n                   ) as rn\n            FROM play_history\n        ) WHERE rn = 1\n    ) ORDER BY h.updatedAt DESC, h.createdAt DESC, h.rowid DESC LIMIT 10")
    Flow<List<PlayHistoryRecordWithMeta>> getRecentVideoHistory();

    /**
     * Same as getRecentVideoHistory but with no limit, returned once instead of observed.
     */
    @Query("SELECT h.*, d.title AS videoTitle, d.coverUrl AS coverUrl FROM play_history h LEFT JOIN video_detail d ON h.videoId = d.videoId WHERE h.rowid IN (\n        SELECT rowid FROM (\n            SELECT rowid,\n                   ROW_NUMBER() OVER (\n                       PARTITION BY videoId\n                       ORDER BY updatedAt DESC, createdAt DESC, rowid DESC\n                   ) as rn\n            FROM play_history\n        ) WHERE rn = 1\n    ) ORDER BY h.updatedAt DESC, h.createdAt DESC, h.rowid DESC")
    Object getAllRecentVideoHistory(Continuation<? super List<PlayHistoryRecordWithMeta>> continuation);
}
