/*
 * Passes the episode key to the danmaku repository and returns its result as is: a Left
 * DanmakuError on failure, a Right Unit otherwise.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.danmaku.DanmakuRepository
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError
import com.yy.myuko.shared.domain.episode.model.EpisodeKey

/** 为已下载的分集缓存弹幕，离线播放时可用。 */
class CacheDownloadedEpisodeDanmakuUseCase(
    private val danmakuRepository: DanmakuRepository,
) {
    suspend operator fun invoke(episodeKey: EpisodeKey): Either<DanmakuError, Unit> =
        danmakuRepository.cacheForOfflinePlayback(episodeKey)
}
