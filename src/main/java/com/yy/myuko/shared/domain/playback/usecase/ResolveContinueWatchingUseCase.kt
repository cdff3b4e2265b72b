/*
 * Looks up the saved play history for an episode and returns its position in milliseconds as a
 * resume point, or null when the lookup fails, there is no progress, or the position is within
 * three seconds of a known end.
 */
package com.yy.myuko.shared.domain.playback.usecase

import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository

/**
 * 解析可续播的播放相对时间戳。
 */
open class ResolveContinueWatchingUseCase(
    private val playHistoryRepository: PlayHistoryRepository,
) {
    /**
     * 查询指定分集的续播时间戳。
     */
    open suspend operator fun invoke(
        key: EpisodeKey,
    ): Long? {
        val history = playHistoryRepository.getHistoryByEpisode(
            key.videoId,
            key.playerCode,
            key.episodeName,
        ).getOrNull() ?: return null
        if (history.playPositionMs <= 0L) {
            return null
        }
        if (hasReachedEpisodeEndWindow(history.playPositionMs, history.durationMs)) {
            return null
        }
        return history.playPositionMs
    }
}

/**
 * Example: duration 60000 and position 57500 leave 2500 ms, so this is true; a zero or negative
 * duration never counts as ended.
 */
fun hasReachedEpisodeEndWindow(positionMs: Long, durationMs: Long): Boolean =
    durationMs > 0 && durationMs - positionMs <= 3000
