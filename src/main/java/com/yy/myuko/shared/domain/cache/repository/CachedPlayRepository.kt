/*
 * Looks up downloaded episodes by numeric videoId. It offers one-shot lists, a Flow of the list,
 * and a single-entry lookup by episode, quality and player code. The list calls, the episode check
 * and the metadata call wrap failures in DomainError, while findCache simply returns null when no
 * entry matches.
 */
package com.yy.myuko.shared.domain.cache.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.cache.model.CachedPlayerCodeInfo
import com.yy.myuko.shared.domain.cache.model.CachedVideoMeta
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import kotlinx.coroutines.flow.Flow

/**
 * 缓存播放仓储。
 */
interface CachedPlayRepository {
    suspend fun listCachesByVideo(videoId: Long): Either<DomainError, List<CachedEpisodeEntry>>

    fun observeVideoCaches(videoId: Long): Flow<List<CachedEpisodeEntry>>

    suspend fun findCache(
        videoId: Long,
        episodeNo: Int,
        quality: VideoQuality,
        playerCode: String,
    ): CachedEpisodeEntry?

    suspend fun listCachedPlayerCodes(
        videoId: Long,
    ): Either<DomainError, List<CachedPlayerCodeInfo>>

    suspend fun hasCachedEpisode(videoId: Long, episodeNo: Int): Either<DomainError, Boolean>

    /**
     * Right(null) means the video has no stored metadata, which is not the same as a Left failure.
     */
    suspend fun getCachedVideoMeta(videoId: Long): Either<DomainError, CachedVideoMeta?>

    /**
     * Returns Unit without an Either, so the caller gets no report of what was removed or whether
     * removal failed.
     */
    suspend fun purgeStale(videoId: Long)
}
