/*
 * Describes one cached video row, deriving episode counts, a formatted size and a watch label from
 * its completed episodes and its watched set.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable
import com.yy.myuko.core.io.FileSize

@Stable
data class CacheVideoItem(
    val videoId: Long,
    val videoTitle: String,
    val coverUrl: String,
    val completedEpisodeNumbers: List<Int>,
    val totalSizeBytes: Long,
    val completedPartIds: List<Long>,
    val watchedEpisodeNumbers: Set<Int>,
) {
    val completedEpisodeCount: Int get() = completedEpisodeNumbers.size

    val formattedSize: String get() = with(FileSize) { totalSizeBytes.bytes }.toString()

    /**
     * Counts completed episodes absent from the watched set: completed [1, 2, 3] with watched {2,
     * 5} gives 2. A count above zero yields the to-watch label, and zero yields the finished
     * label.
     */
    val unwatchedEpisodeCount: Int
        get() = completedEpisodeNumbers.count { it !in watchedEpisodeNumbers }

    val pendingWatchLabel: String
        get() =
            if (unwatchedEpisodeCount > 0) {
                "${unwatchedEpisodeCount}个待观看"
            } else {
                "已看完"
            }
}
