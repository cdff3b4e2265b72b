/*
 * Declares a local media library keyed by Long video id, holding detail snapshots, the play
 * sources of a video and the episodes of each source. Writes are suspending upserts returning
 * Either. Reads return plain values, and the observe calls give Flows of the same data.
 */
package com.yy.myuko.shared.domain.media.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.media.model.EpisodeSnapshot
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.model.PlaySourceSnapshot
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot
import kotlinx.coroutines.flow.Flow

interface MediaLibraryRepository {
    suspend fun upsertVideoDetail(
        detail: VideoDetailSnapshot,
        source: MediaSnapshotSource,
    ): Either<DomainError, Unit>

    suspend fun upsertVideoDetails(
        details: List<VideoDetailSnapshot>,
        source: MediaSnapshotSource,
    ): Either<DomainError, Unit>

    suspend fun getVideoDetail(videoId: Long): VideoDetailSnapshot?

    suspend fun upsertPlaySources(
        videoId: Long,
        playSources: List<PlaySourceSnapshot>,
        replaceExisting: Boolean,
    ): Either<DomainError, Unit>

    suspend fun listPlaySources(videoId: Long): List<PlaySourceSnapshot>

    fun observePlaySources(videoId: Long): Flow<List<PlaySourceSnapshot>>

    suspend fun upsertEpisodes(
        videoId: Long,
        sourceKey: String,
        episodes: List<EpisodeSnapshot>,
        replaceExisting: Boolean,
    ): Either<DomainError, Unit>

    /**
     * Names come back nested under a String key, then an Int key; observeEpisodeNamesForVideos
     * adds a Long video id level above that.
     */
    suspend fun getEpisodeNamesByVideo(videoId: Long): Map<String, Map<Int, String>>

    fun observeEpisodeNamesByVideo(videoId: Long): Flow<Map<String, Map<Int, String>>>

    fun observeEpisodeNamesForVideos(
        videoIds: Collection<Long>,
    ): Flow<Map<Long, Map<String, Map<Int, String>>>>

    fun observeVideoTitles(videoIds: Collection<Long>): Flow<Map<Long, String>>

    suspend fun listDetailFetchMeta(): Map<Long, Long>

    suspend fun deleteMediaForVideo(videoId: Long): Either<DomainError, Unit>
}
