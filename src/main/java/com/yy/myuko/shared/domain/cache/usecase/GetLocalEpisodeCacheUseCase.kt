/*
 * Looks up one cached episode by video, episode number, quality and player code, and passes it on
 * only when its download is finished and it has a playback source.
 */
package com.yy.myuko.shared.domain.cache.usecase

import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.playback.model.VideoQuality

/**
 * 离线播放查询：该集在此播放源与画质下已下载完成、可直接播放的缓存；没有时返回 null。
 */
class GetLocalEpisodeCacheUseCase(
    private val repo: CachedPlayRepository,
) {
    /**
     * Any other status, or a COMPLETED entry whose playbackSource is null, yields null just like a
     * missing entry.
     */
    suspend operator fun invoke(
        videoId: Long,
        episodeNo: Int,
        quality: VideoQuality,
        playerCode: String,
    ): CachedEpisodeEntry? = repo.findCache(videoId, episodeNo, quality, playerCode)
        ?.takeIf { it.status == CacheStatus.COMPLETED && it.playbackSource != null }
}
