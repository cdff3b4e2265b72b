/*
 * Sorts how far an episode has been watched into three states: Unwatched, InProgress carrying the
 * position, or Completed. Companion.from turns a position and a duration into one of these states,
 * and EpisodeWatchProgress.getStatus calls it. Unwatched and Completed are singletons, so they
 * compare by type and each returns a fixed hash.
 */
package com.yy.myuko.shared.domain.playback.model

sealed interface EpisodeWatchStatus {
    data object Completed : EpisodeWatchStatus

    data class InProgress(
        /**
         * This is the raw position passed to from, so it is always positive when produced there.
         */
        val positionMs: Long,
    ) : EpisodeWatchStatus

    data object Unwatched : EpisodeWatchStatus

    companion object {
        // At least 95% of the duration counts as completed
        fun from(positionMs: Long, durationMs: Long): EpisodeWatchStatus =
            // The checks run in order. A non-positive position is Unwatched even when the duration is
            // unknown. A positive position with a non-positive duration stays InProgress, so nothing
            // is divided by zero. Otherwise the ratio decides: 57000/60000 = 0.95 gives Completed,
            // 56999/60000 gives InProgress(56999), and a position past the duration is Completed.
            // Dividing as doubles keeps the fraction that long division would truncate to zero.
            when {
                positionMs <= 0L -> Unwatched
                durationMs <= 0L || positionMs.toDouble() / durationMs.toDouble() < 0.95 -> InProgress(positionMs)
                else -> Completed
            }
    }
}
