/*
 * Binds the download picker screen to navigation: the route's video id and play-source code go to
 * the screen, and each of the screen's exits becomes a navigator call or one of the caller's
 * callbacks.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.navigation.LocalNavigator
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreen

/** The episode picker for the video its [DownloadSelectRouter] names, on the play source it names. */
@Composable
fun DownloadSelectRoute(
    onBack: () -> Unit,
    onOpenTaskFlow: () -> Unit,
) {
    // videoId and code are read once here and reused by the episode link below.
    val router = currentRouter<DownloadSelectRouter>()
    // Reads the navigator that ProvideAppNavigator installs when this entry sits inside it.
    val navigator = LocalNavigator.current
    // A blank code, such as the default "", reaches EpisodeRouter as null rather than "". The
    // video id goes as its decimal string, and login is sent with launchSingleTop set.
    DownloadSelectScreen(
        videoId = router.videoId,
        code = router.code,
        onBack = onBack,
        onNavigateToCacheList = { navigator.navigate(CacheListRouter) },
        onNavigateToWelfare = onOpenTaskFlow,
        onNavigateToLogin = { navigator.navigate(AuthRouter.Login) { launchSingleTop = true } },
        onNavigateToEpisode = { episodeNum ->
            navigator.navigate(EpisodeRouter(router.videoId.toString(), episodeNum, router.code.ifBlank { null }))
        },
    )
}
