/*
 * Holds one downloaded episode's display fields, all defaulted so a bare instance is valid, and
 * derives a watch-status label for display.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable
import com.yy.myuko.core.platform.formatDurationMs
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchStatus

@Stable
data class DownloadedEpisodeUi(
    val partId: Long = 0,
    val videoId: Long = 0,
    val episodeNum: Int = 0,
    val episodeName: String = "",
    val quality: String = "",
    val playerCode: String = "",
    val fileSizeText: String = "",
    val watchStatus: EpisodeWatchStatus = EpisodeWatchStatus.Unwatched,
    val coverUrl: String = ""
) {
    /**
     * Recomputed on each read; the when covers all three status kinds, and only InProgress adds a
     * formatted playback position.
     */
    val watchStatusText: String
        get() = when (val ws = watchStatus) {
            EpisodeWatchStatus.Unwatched -> "未观看"
            EpisodeWatchStatus.Completed -> "已看完"
            is EpisodeWatchStatus.InProgress -> "观看至 ${formatDurationMs(ws.positionMs)}"
        }
}
