/*
 * Connects the downloaded-episodes screen to navigation: the route's video id selects the
 * episodes, the player callback passes straight through, and the download-picker callback gets the
 * same id bound in.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreen

/** The downloaded episodes of the video its [DownloadedEpisodeDetailRouter] names. */
@Composable
fun DownloadedEpisodeDetailRoute(
    onBack: () -> Unit,
    onOpenPlayer: (partId: Long, videoId: Long, episodeNum: Int, playerCode: String, quality: String) -> Unit,
    onOpenDownloadSelect: (videoId: Long) -> Unit,
) {
    val router = currentRouter<DownloadedEpisodeDetailRouter>()
    // The screen's download-picker callback takes no argument; router.videoId is supplied here.
    DownloadedEpisodeDetailScreen(
        videoId = router.videoId,
        onBack = onBack,
        onNavigateToPlayer = onOpenPlayer,
        onNavigateToDownloadSelect = { onOpenDownloadSelect(router.videoId) },
    )
}
