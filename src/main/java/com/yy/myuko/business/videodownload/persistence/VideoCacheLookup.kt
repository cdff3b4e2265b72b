package com.yy.myuko.business.videodownload.persistence

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Read-only lookups over the cached parts of one video, for the offline-playback and
 * batch-download code that must not write to the download tables.
 */
@Dao
interface VideoCacheLookup {
    /**
     * Every part of the video whatever its status, ordered by episode.
     */
    @Query("SELECT * FROM video_part WHERE vid = :vid ORDER BY episodeNum, id")
    suspend fun listPartsByVideo(vid: Long): List<VideoPartEntity>

    /**
     * Emits the same list as [listPartsByVideo] again whenever video_part changes.
     */
    @Query("SELECT * FROM video_part WHERE vid = :vid ORDER BY episodeNum, id")
    fun observePartsByVideo(vid: Long): Flow<List<VideoPartEntity>>

    /**
     * The one part a video, episode, quality and player code can have (they form a unique index).
     */
    @Query("SELECT * FROM video_part WHERE vid = :vid AND episodeNum = :episodeNum AND quality = :quality AND playerCode = :playerCode")
    suspend fun findPart(vid: Long, episodeNum: Int, quality: String, playerCode: String): VideoPartEntity?
}
