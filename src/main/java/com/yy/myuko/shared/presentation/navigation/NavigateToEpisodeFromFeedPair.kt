/*
 * Opens the episode route from a video id and title, ignoring the title.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToEpisodeFromFeedPair(
    private val navigator: MyukoNavigator
) : (String, String) -> Unit {
    override fun invoke(videoId: String, episodeTitle: String) {
        // Matches the comment-pair variant exactly.
        navigator.navigate(EpisodeRouter(videoId))
    }
}
