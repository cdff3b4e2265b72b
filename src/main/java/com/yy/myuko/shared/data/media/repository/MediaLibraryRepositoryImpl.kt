/*
 * Bridges domain snapshots and the media library DAO. Writes convert snapshots to entities stamped
 * with one currentTimeMillis reading per call, and they return the Either that safeDbCall
 * produces. One-shot reads turn a failure into null or an empty collection, while observed reads
 * are DAO flows mapped to domain shapes. Episode data is exposed as nested maps built by
 * toEpisodeNames.
 */
package com.yy.myuko.shared.data.media.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.data.core.BaseDao
import com.yy.myuko.shared.data.media.local.MediaLibraryDao
import com.yy.myuko.shared.data.media.mapper.toDomain
import com.yy.myuko.shared.data.media.mapper.toEntity
import com.yy.myuko.shared.data.media.model.EpisodeSnapshotEntity
import com.yy.myuko.shared.domain.media.model.EpisodeSnapshot
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.model.PlaySourceSnapshot
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [MediaLibraryRepository] over the media library database: details merge by source rank, play
 * sources and episodes are written per video (and source).
 */
class MediaLibraryRepositoryImpl(
    private val mediaLibraryDao: MediaLibraryDao,
) : MediaLibraryRepository, BaseDao {

    private val logger = thisLogger()

    /**
     * A single detail goes through the batch path as a one-element list, so it reaches the same
     * mergeVideoDetails call.
     */
    override suspend fun upsertVideoDetail(
        detail: VideoDetailSnapshot,
        source: MediaSnapshotSource,
    ): Either<DomainError, Unit> = upsertVideoDetails(listOf(detail), source)

    override suspend fun upsertVideoDetails(
        details: List<VideoDetailSnapshot>,
        source: MediaSnapshotSource,
    ): Either<DomainError, Unit> = safeDbCall {
        // One timestamp for the whole batch, so every entity written by this call carries the same
        // time.
        val now = currentTimeMillis()
        mediaLibraryDao.mergeVideoDetails(details.map { it.toEntity(source, now) })
    }

    /**
     * A failure is logged and turned into null, so callers cannot tell a read error from a missing
     * row.
     */
    override suspend fun getVideoDetail(videoId: Long): VideoDetailSnapshot? =
        safeDbCall { mediaLibraryDao.getVideoDetail(videoId)?.toDomain() }
            .onLeft { logger.w { "读取 video_detail 失败 vid=$videoId: $it" } }
            .getOrNull()

    override suspend fun upsertPlaySources(
        videoId: Long,
        playSources: List<PlaySourceSnapshot>,
        replaceExisting: Boolean,
    ): Either<DomainError, Unit> = safeDbCall {
        val now = currentTimeMillis()
        // lastSeenRemoteAt and the entity timestamp both get the same now.
        val entities = playSources.map { it.toEntity(videoId, lastSeenRemoteAt = now, timestampMillis = now) }
        // true swaps the video's source list through replacePlaySources in one transaction; false
        // only upserts, leaving sources that are absent from the list in place.
        if (replaceExisting) {
            mediaLibraryDao.replacePlaySources(videoId, entities)
        } else {
            mediaLibraryDao.upsertPlaySources(entities)
        }
    }

    /**
     * A failure yields an empty list, the same as a video with no sources.
     */
    override suspend fun listPlaySources(videoId: Long): List<PlaySourceSnapshot> =
        safeDbCall { mediaLibraryDao.listPlaySources(videoId).map { it.toDomain() } }
            .onLeft { logger.w { "读取 video_play_source 失败 vid=$videoId: $it" } }
            .getOrNull()
            .orEmpty()

    /**
     * Not wrapped in safeDbCall, so a query error reaches the flow's collector as an exception.
     */
    override fun observePlaySources(videoId: Long): Flow<List<PlaySourceSnapshot>> =
        mediaLibraryDao.observePlaySources(videoId).map { rows -> rows.map { it.toDomain() } }

    override suspend fun upsertEpisodes(
        videoId: Long,
        sourceKey: String,
        episodes: List<EpisodeSnapshot>,
        replaceExisting: Boolean,
    ): Either<DomainError, Unit> = safeDbCall {
        val now = currentTimeMillis()
        // sourceKey becomes the playerCode of each row and is the scope that replaceEpisodes works
        // on.
        val entities = episodes.map { it.toEntity(videoId, sourceKey, now) }
        if (replaceExisting) {
            mediaLibraryDao.replaceEpisodes(videoId, sourceKey, entities)
        } else {
            mediaLibraryDao.upsertEpisodes(entities)
        }
    }

    /**
     * Result shape is playerCode to episodeNum to name; for example, rows (A,1,x), (A,2,y) and
     * (B,1,z) give {A={1=x, 2=y}, B={1=z}}, and a repeated episodeNum keeps the last name.
     */
    override suspend fun getEpisodeNamesByVideo(videoId: Long): Map<String, Map<Int, String>> =
        safeDbCall { mediaLibraryDao.listEpisodes(videoId).toEpisodeNames() }
            .onLeft { logger.w { "读取 video_episode 失败 vid=$videoId: $it" } }
            .getOrNull()
            .orEmpty()

    override fun observeEpisodeNamesByVideo(videoId: Long): Flow<Map<String, Map<Int, String>>> =
        mediaLibraryDao.observeEpisodes(videoId).map { it.toEpisodeNames() }

    /**
     * Videos with no episode rows have no key in the outer map.
     */
    override fun observeEpisodeNamesForVideos(
        videoIds: Collection<Long>,
    ): Flow<Map<Long, Map<String, Map<Int, String>>>> =
        mediaLibraryDao.observeEpisodesForVideos(videoIds).map { rows ->
            rows.groupBy { it.videoId }.mapValues { (_, episodes) -> episodes.toEpisodeNames() }
        }

    /**
     * Ids without a stored detail are missing from the map.
     */
    override fun observeVideoTitles(videoIds: Collection<Long>): Flow<Map<Long, String>> =
        mediaLibraryDao.observeVideoDetails(videoIds).map { rows -> rows.associate { it.videoId to it.title } }

    /**
     * Unlike the other reads, a failure here is not logged; it just returns an empty map.
     */
    override suspend fun listDetailFetchMeta(): Map<Long, Long> =
        safeDbCall { mediaLibraryDao.listDetailFetchMeta().associate { it.videoId to it.fetchedAt } }
            .getOrNull()
            .orEmpty()

    override suspend fun deleteMediaForVideo(videoId: Long): Either<DomainError, Unit> = safeDbCall {
        mediaLibraryDao.deleteMediaForVideo(videoId)
    }

    /** playerCode → (episodeNum → episodeName). */
    private fun List<EpisodeSnapshotEntity>.toEpisodeNames(): Map<String, Map<Int, String>> =
        groupBy { it.playerCode }.mapValues { (_, episodes) -> episodes.associate { it.episodeNum to it.episodeName } }
}
