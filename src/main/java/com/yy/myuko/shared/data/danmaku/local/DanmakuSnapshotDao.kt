package com.yy.myuko.shared.data.danmaku.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.yy.myuko.shared.data.danmaku.model.DanmakuSnapshotEntity

/**
 * Offline danmaku per video, player code and episode. Rows saved for a download are protected and
 * never pruned; online snapshots are kept up to a limit, newest first.
 */
@Dao
interface DanmakuSnapshotDao {
    @Query("SELECT * FROM danmaku_snapshot WHERE videoId = :videoId AND playerCode = :playerCode AND episodeNum = :episodeNum")
    suspend fun find(videoId: String, playerCode: String, episodeNum: Int): DanmakuSnapshotEntity?

    @Query("SELECT * FROM danmaku_snapshot WHERE videoId = :videoId")
    suspend fun listByVideo(videoId: String): List<DanmakuSnapshotEntity>

    @Upsert
    suspend fun upsert(entity: DanmakuSnapshotEntity)

    /**
     * Saves the snapshot of a downloaded episode as protected, then prunes the unprotected ones.
     */
    @Transaction
    suspend fun upsertProtectedAndPrune(entity: DanmakuSnapshotEntity, limit: Int) {
        upsert(entity.copy(downloadProtected = true))
        deleteBeyondNewest(limit)
    }

    /**
     * Stores an online snapshot; an existing row keeps its protection.
     */
    @Query("INSERT INTO danmaku_snapshot (videoId, playerCode, episodeNum, payload, updatedAt, downloadProtected) VALUES (:videoId, :playerCode, :episodeNum, :payload, :updatedAt, 0) ON CONFLICT(videoId, playerCode, episodeNum) DO UPDATE SET payload = excluded.payload, updatedAt = excluded.updatedAt")
    suspend fun upsertOnline(videoId: String, playerCode: String, episodeNum: Int, payload: String, updatedAt: Long)

    @Query("DELETE FROM danmaku_snapshot WHERE downloadProtected = 0 AND (videoId, playerCode, episodeNum) NOT IN (SELECT videoId, playerCode, episodeNum FROM danmaku_snapshot WHERE downloadProtected = 0 ORDER BY updatedAt DESC LIMIT :limit)")
    suspend fun deleteBeyondNewest(limit: Int)

    /**
     * Saves the snapshot as given, then prunes the unprotected ones down to [limit].
     */
    @Transaction
    suspend fun upsertAndPrune(entity: DanmakuSnapshotEntity, limit: Int) {
        upsert(entity)
        deleteBeyondNewest(limit)
    }
}
