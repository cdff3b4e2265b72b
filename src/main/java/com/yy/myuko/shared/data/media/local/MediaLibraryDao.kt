package com.yy.myuko.shared.data.media.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.yy.myuko.shared.data.media.mapper.mergeVideoDetail
import com.yy.myuko.shared.data.media.model.EpisodeSnapshotEntity
import com.yy.myuko.shared.data.media.model.PlaySourceEntity
import com.yy.myuko.shared.data.media.model.VideoDetailEntity
import kotlinx.coroutines.flow.Flow

/**
 * The media library proper: video details, their play sources and the episodes of each source,
 * written from every place that learns about a video (detail page, history, home, downloads).
 */
@Dao
interface MediaLibraryDao {
    @Query("SELECT * FROM video_detail WHERE videoId = :videoId")
    suspend fun getVideoDetail(videoId: Long): VideoDetailEntity?

    @Query("SELECT * FROM video_detail WHERE videoId IN (:videoIds)")
    suspend fun getVideoDetails(videoIds: List<Long>): List<VideoDetailEntity>

    @Query("SELECT * FROM video_detail WHERE videoId IN (:videoIds)")
    fun observeVideoDetails(videoIds: Collection<Long>): Flow<List<VideoDetailEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveVideoDetail(entity: VideoDetailEntity)

    /**
     * Merges each incoming detail into the stored one by source rank ([mergeVideoDetail]) and
     * writes only the rows that change, all in one transaction. A later entry for the same video
     * merges into the result of an earlier one.
     */
    @Transaction
    suspend fun mergeVideoDetails(incoming: List<VideoDetailEntity>) {
        val stored = getVideoDetails(incoming.map { it.videoId }.distinct()).associateByTo(HashMap()) { it.videoId }
        for (entity in incoming) {
            val merged = mergeVideoDetail(stored[entity.videoId], entity) ?: continue
            saveVideoDetail(merged)
            stored[merged.videoId] = merged
        }
    }

    /**
     * Video id and fetch time of every stored detail, for the snapshot garbage collector.
     */
    @Query("SELECT videoId, fetchedAt FROM video_detail")
    suspend fun listDetailFetchMeta(): List<DetailGcMeta>

    @Query("SELECT * FROM video_play_source WHERE videoId = :videoId ORDER BY sortOrder")
    suspend fun listPlaySources(videoId: Long): List<PlaySourceEntity>

    @Query("SELECT * FROM video_play_source WHERE videoId = :videoId ORDER BY sortOrder")
    fun observePlaySources(videoId: Long): Flow<List<PlaySourceEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPlaySources(sources: List<PlaySourceEntity>)

    @Query("DELETE FROM video_play_source WHERE videoId = :videoId")
    suspend fun deletePlaySources(videoId: Long)

    /**
     * Makes [sources] the whole source list of the video.
     */
    @Transaction
    suspend fun replacePlaySources(videoId: Long, sources: List<PlaySourceEntity>) {
        deletePlaySources(videoId)
        upsertPlaySources(sources)
    }

    @Query("SELECT * FROM video_episode WHERE videoId = :videoId ORDER BY playerCode, episodeNum")
    suspend fun listEpisodes(videoId: Long): List<EpisodeSnapshotEntity>

    @Query("SELECT * FROM video_episode WHERE videoId = :videoId ORDER BY playerCode, episodeNum")
    fun observeEpisodes(videoId: Long): Flow<List<EpisodeSnapshotEntity>>

    @Query("SELECT * FROM video_episode WHERE videoId IN (:videoIds) ORDER BY videoId, playerCode, episodeNum")
    fun observeEpisodesForVideos(videoIds: Collection<Long>): Flow<List<EpisodeSnapshotEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertEpisodes(episodes: List<EpisodeSnapshotEntity>)

    @Query("DELETE FROM video_episode WHERE videoId = :videoId AND playerCode = :playerCode")
    suspend fun deleteEpisodes(videoId: Long, playerCode: String)

    /**
     * Makes [episodes] the whole episode list of one play source of the video.
     */
    @Transaction
    suspend fun replaceEpisodes(videoId: Long, playerCode: String, episodes: List<EpisodeSnapshotEntity>) {
        deleteEpisodes(videoId, playerCode)
        upsertEpisodes(episodes)
    }

    @Query("DELETE FROM video_detail WHERE videoId = :videoId")
    suspend fun deleteVideoDetail(videoId: Long)

    @Query("DELETE FROM video_episode WHERE videoId = :videoId")
    suspend fun deleteEpisodesByVideo(videoId: Long)

    /**
     * Removes the detail, play sources and episodes of the video together.
     */
    @Transaction
    suspend fun deleteMediaForVideo(videoId: Long) {
        deleteEpisodesByVideo(videoId)
        deletePlaySources(videoId)
        deleteVideoDetail(videoId)
    }
}
