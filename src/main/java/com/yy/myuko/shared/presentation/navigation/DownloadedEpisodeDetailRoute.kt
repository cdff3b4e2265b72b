// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreen
// TODO(pending) 
// TODO(pending) /** The downloaded episodes of the video its [DownloadedEpisodeDetailRouter] names. */
// TODO(pending) @Composable
// TODO(pending) fun DownloadedEpisodeDetailRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onOpenPlayer: (partId: Long, videoId: Long, episodeNum: Int, playerCode: String, quality: String) -> Unit,
// TODO(pending)     onOpenDownloadSelect: (videoId: Long) -> Unit,
// TODO(pending) ) {
// TODO(pending)     val router = currentRouter<DownloadedEpisodeDetailRouter>()
// TODO(pending)     DownloadedEpisodeDetailScreen(
// TODO(pending)         videoId = router.videoId,
// TODO(pending)         onBack = onBack,
// TODO(pending)         onNavigateToPlayer = onOpenPlayer,
// TODO(pending)         onNavigateToDownloadSelect = { onOpenDownloadSelect(router.videoId) },
// TODO(pending)     )
// TODO(pending) }
