package com.yy.myuko.shared.data.playback.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.yy.myuko.shared.data.playback.model.EpisodeWatchStateEntity
import kotlinx.coroutines.flow.Flow

/**
 * Watch position per video and episode number, shared by every play source of the episode.
 */
@Dao
interface EpisodeWatchStateDao {
    /**
     * The newest state replaces the stored one for the same video and episode.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun writeWatchState(entity: EpisodeWatchStateEntity)

    @Query("SELECT * FROM episode_watch_state WHERE videoId = :videoId ORDER BY episodeNum")
    suspend fun listByVideo(videoId: Long): List<EpisodeWatchStateEntity>

    /**
     * Emits the states of all given videos again whenever episode_watch_state changes.
     */
    @Query("SELECT * FROM episode_watch_state WHERE videoId IN (:videoIds)")
    fun observeByVideoIds(videoIds: Collection<Long>): Flow<List<EpisodeWatchStateEntity>>
}
