/*
 * Turns an episode number into an EpisodeRouter navigation for the video held by the given
 * DownloadSelectRouter.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateDownloadEpisode(
    private val navigator: MyukoNavigator,
    private val route: DownloadSelectRouter
) : (Int) -> Unit {
    /**
     * The route's videoId is passed as a string, and no navigation options are given, unlike the
     * favorite and play-history navigations.
     */
    override fun invoke(episodeNum: Int) = navigator.navigate(
        EpisodeRouter(videoId = route.videoId.toString(), initialEpisodeNum = episodeNum)
    )
}
