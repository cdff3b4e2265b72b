/*
 * Builds the downloaded-episode view for one video: it reads the video's cached metadata, its
 * cache entries and its watch progress, then keeps only completed entries, attaches each one's
 * watch status by episode number and sorts them ascending. The three reads run in sequence, so a
 * failure in an earlier one skips the later ones.
 */
package com.yy.myuko.shared.domain.cache.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.shared.domain.cache.error.CacheError
import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.model.DownloadedEpisode
import com.yy.myuko.shared.domain.cache.model.DownloadedEpisodeDetails
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchStatus
import com.yy.myuko.shared.domain.playback.repository.EpisodeWatchStateRepository

/**
 * 載入指定影片的「全集詳情」。
 *
 * 聚合三處 [arrow.core.Either]：
 * - [CachedPlayRepository.getCachedVideoMeta]：影片封面 / 標題（錯誤包成 [CacheError.LoadFailed] 向上傳遞）。
 * - [CachedPlayRepository.listCachesByVideo]：該影片下所有 entry（錯誤包成 [CacheError.LoadFailed] 向上傳遞）。
 * - [EpisodeWatchStateRepository.listByVideo]：該影片下所有 EpisodeWatchProgress（錯誤包成 [CacheError.LoadFailed] 向上傳遞）。
 *
 * 任一失敗直接使用 `.bind()` 短路返回 [Either.Left]。
 *
 * 內部以 [arrow.core.raise.either] DSL 線性呼叫。
 */
class LoadDownloadedEpisodeDetailsUseCase(
    private val cachedPlayRepository: CachedPlayRepository,
    private val episodeWatchStateRepository: EpisodeWatchStateRepository,
) {
    suspend operator fun invoke(videoId: Long): Either<CacheError, DownloadedEpisodeDetails> = either {
        val meta = cachedPlayRepository.getCachedVideoMeta(videoId)
            .mapLeft { CacheError.LoadFailed(it) }
            .bind()
        val entries = cachedPlayRepository.listCachesByVideo(videoId)
            .mapLeft { CacheError.LoadFailed(it) }
            .bind()
        // Keyed by episode number; if two progress rows share a number, associateBy keeps the last
        // one.
        val progressById = episodeWatchStateRepository.listByVideo(videoId)
            .mapLeft { CacheError.LoadFailed(it) }
            .bind()
            .associateBy { it.episodeNum }

        // Example: completed entries for episodes 3 and 1, with progress only for episode 1, give
        // [1 with its status, 3 as Unwatched]; a pending entry for episode 2 is dropped.
        val episodes = entries
            // 過濾掉未完成的片段，只保留狀態為 COMPLETED 的 entry。
            .filter { it.status == CacheStatus.COMPLETED }
            .map { entry ->
                val modelProgress = progressById[entry.episodeNum]
                DownloadedEpisode(
                    entry = entry,
                    progress = modelProgress?.status ?: EpisodeWatchStatus.Unwatched,
                )
            }
            .sortedBy { it.entry.episodeNum }

        // A null meta yields an empty title; the cover prefers the local file path, then the
        // remote URL.
        DownloadedEpisodeDetails(
            videoId = videoId,
            videoTitle = meta?.title.orEmpty(),
            coverUrl = meta?.coverLocalPath ?: meta?.coverUrl ?: "",
            episodes = episodes,
        )
    }
}
