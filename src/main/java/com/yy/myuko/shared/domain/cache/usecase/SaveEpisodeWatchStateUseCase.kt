/*
 * Saves a watch-progress record only after confirming the episode is cached. Errors from both the
 * cache check and the save become CacheError.LoadFailed, and the either block stops at the first
 * Left.
 */
package com.yy.myuko.shared.domain.cache.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.shared.domain.cache.error.CacheError
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress
import com.yy.myuko.shared.domain.playback.repository.EpisodeWatchStateRepository

/**
 * 记录已下载剧集的观看进度（缓存列表与全集详情据此标出看过的集）；未下载的集不记录。
 */
class SaveEpisodeWatchStateUseCase(
    private val episodeWatchStateRepository: EpisodeWatchStateRepository,
    private val cachedPlayRepository: CachedPlayRepository,
) {
    suspend operator fun invoke(progress: EpisodeWatchProgress): Either<CacheError, Unit> = either {
        val cached = cachedPlayRepository.hasCachedEpisode(progress.videoId, progress.episodeNum)
            .mapLeft { CacheError.LoadFailed(it) }
            .bind()
        // When the episode is not cached the result is still Right(Unit), so callers cannot tell a
        // skipped save from a stored one.
        if (cached) {
            episodeWatchStateRepository.save(progress).mapLeft { CacheError.LoadFailed(it) }.bind()
        }
    }
}
