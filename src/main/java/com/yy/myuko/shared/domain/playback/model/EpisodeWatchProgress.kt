/*
 * Holds one saved playback position for an episode of a video and derives its watch status on
 * demand. Position and duration are in milliseconds. Equality and hashing cover all five fields,
 * so two records for the same episode differ when only updatedAt differs.
 */
package com.yy.myuko.shared.domain.playback.model

/**
 * Every field that equals compares feeds into the hash, so equal records always hash alike and
 * the class works as a map key or set element.
 *
 * Comparison is exact with no tolerance: positions one millisecond apart make different
 * records, and the first mismatching field returns false.
 */
data class EpisodeWatchProgress(
    val videoId: Long,
    val episodeNum: Int,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
) {
    /**
     * The status is recomputed from positionMs and durationMs on every call, not stored. For
     * example, 30000 of 1200000 ms gives InProgress(30000). A positive position with a zero or
     * negative duration also gives InProgress.
     */
    val status: EpisodeWatchStatus
        get() = EpisodeWatchStatus.from(positionMs, durationMs)
}
