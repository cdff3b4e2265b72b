/*
 * Wraps the watch-state repository's flow of progress lists for a set of video ids, turning each
 * failed emission into CacheError.LoadFailed.
 */
package com.yy.myuko.shared.domain.cache.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.cache.error.CacheError
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress
import com.yy.myuko.shared.domain.playback.repository.EpisodeWatchStateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** 持续观察若干已缓存视频各集的观看进度。 */
class ObserveEpisodeWatchStatesUseCase(
    private val episodeWatchStateRepository: EpisodeWatchStateRepository,
) {
    /**
     * Each emission is converted on its own, so the mapping itself does not end the flow after a
     * Left.
     */
    operator fun invoke(videoIds: Collection<Long>): Flow<Either<CacheError, List<EpisodeWatchProgress>>> =
        episodeWatchStateRepository.observeByVideoIds(videoIds).map { result -> result.mapLeft { CacheError.LoadFailed(it) } }
}
