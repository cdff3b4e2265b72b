/*
 * Opens the downloading-episodes screen and hands its player callback straight through with part
 * id, video id, episode number, player code and quality.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreen

/** Episodes still downloading. */
@Composable
fun CachingEpisodeDetailRoute(
    onBack: () -> Unit,
    onOpenPlayer: (partId: Long, videoId: String, episodeNum: Int, playerCode: String, quality: String) -> Unit,
) {
    CachingEpisodeDetailScreen(onBack = onBack, onNavigateToPlayer = onOpenPlayer)
}
