package com.yy.myuko.shared.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.yy.myuko.core.ui.foundation.animate.LocalAnimatedVisibilityScope
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.RouteComposeEffect
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreen

/**
 * `<EpisodeRouter>` 的 NavHost content lambda 包装：CompositionLocalProvider 注入 AnimatedContentScope。
 */
class NavEntryContent21(
    private val navigator: MyukoNavigator,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CompositionLocalProvider(LocalAnimatedVisibilityScope provides scope) {
            val router = entry.toRoute<EpisodeRouter>()
            // 路由自身声明的 Compose 副作用
            (router as? RouteComposeEffect)?.ComposeEffect()
            // Route fields and callbacks are passed by position, so reordering EpisodeScreen's
            // parameters could silently swap same-typed values. Each callback only forwards its
            // arguments to the navigator.
            EpisodeScreen(
                router.videoId,
                router.initialEpisodeNum,
                router.initialPlayerCode,
                router.initialQuality,
                router.transitionKey,
                router.coverUrl,
                { navigator.popBackStack() },
                NavigateToEpisode(navigator),
                NavigateToDownloadSelectWithCode(navigator),
                NavigateToTaskScreenFromVideo(navigator),
                NavigateToFeedbackFilm(navigator),
                NavigateToCast(navigator),
                NavigateToFilms(navigator),
            )
        }
    }
}
