// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreen
// TODO(pending) 
// TODO(pending) /** The episode player and detail page for the video its [EpisodeRouter] names. */
// TODO(pending) @Composable
// TODO(pending) fun EpisodeRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onOpenEpisode: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
// TODO(pending)     onOpenCast: (sessionId: String, videoUrl: String) -> Unit,
// TODO(pending)     onOpenFeedback: (title: String?, filmId: String?, source: Int?, sourceLink: String?, errorReason: String?) -> Unit,
// TODO(pending)     onOpenFilms: (categoryId: String, tagName: String) -> Unit,
// TODO(pending)     onOpenTaskFlow: () -> Unit,
// TODO(pending) ) {
// TODO(pending)     val router = currentRouter<EpisodeRouter>()
// TODO(pending)     EpisodeScreen(
// TODO(pending)         videoId = router.videoId,
// TODO(pending)         initialEpisodeNum = router.initialEpisodeNum,
// TODO(pending)         initialPlayerCode = router.initialPlayerCode,
// TODO(pending)         initialQuality = router.initialQuality,
// TODO(pending)         sharedElementKey = router.transitionKey,
// TODO(pending)         initialCoverUrl = router.coverUrl,
// TODO(pending)         onBack = onBack,
// TODO(pending)         onOpenAnimeScreen = { videoId -> onOpenEpisode(videoId, null, null, null) },
// TODO(pending)         navigateToVideo = { videoId, playerCode -> onOpenEpisode(videoId.toString(), null, playerCode, null) },
// TODO(pending)         onExchangeNavigate = onOpenTaskFlow,
// TODO(pending)         navigateToFeedback = onOpenFeedback,
// TODO(pending)         navigateToCast = onOpenCast,
// TODO(pending)         onCategoryClick = onOpenFilms,
// TODO(pending)     )
// TODO(pending) }
