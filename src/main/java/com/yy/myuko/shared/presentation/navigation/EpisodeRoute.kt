/*
 * Turns an EpisodeRouter into the episode screen: each field of the route seeds the screen's first
 * episode, source, quality, cover and shared-element key, and the screen's exits are renamed onto
 * the caller's callbacks.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreen

/** The episode player and detail page for the video its [EpisodeRouter] names. */
@Composable
fun EpisodeRoute(
    onBack: () -> Unit,
    onOpenEpisode: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
    onOpenDownloadSelect: (videoId: Long, playerCode: String) -> Unit,
    onOpenCast: (sessionId: String, videoUrl: String) -> Unit,
    onOpenFeedback: (title: String?, filmId: String?, source: Int?, sourceLink: String?, errorReason: String?) -> Unit,
    onOpenFilms: (categoryId: String, tagName: String) -> Unit,
    onOpenTaskFlow: () -> Unit,
) {
    val router = currentRouter<EpisodeRouter>()
    // Opening another video from this page passes only its id, with episode, source and cover
    // null. The screen's navigateToVideo is wired to the download picker, and onExchangeNavigate
    // to the task flow.
    EpisodeScreen(
        videoId = router.videoId,
        initialEpisodeNum = router.initialEpisodeNum,
        initialPlayerCode = router.initialPlayerCode,
        initialQuality = router.initialQuality,
        sharedElementKey = router.transitionKey,
        initialCoverUrl = router.coverUrl,
        onBack = onBack,
        onOpenAnimeScreen = { videoId -> onOpenEpisode(videoId, null, null, null) },
        navigateToVideo = onOpenDownloadSelect,
        onExchangeNavigate = onOpenTaskFlow,
        navigateToFeedback = onOpenFeedback,
        navigateToCast = onOpenCast,
        onCategoryClick = onOpenFilms,
    )
}
