/*
 * Opens the episode route from a video id and title pair.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToEpisodeFromCommentPair(
    private val navigator: MyukoNavigator
) : (String, String) -> Unit {
    override fun invoke(videoId: String, episodeTitle: String) {
        // The title is not read; only the video id reaches the route.
        navigator.navigate(EpisodeRouter(videoId))
    }
}
