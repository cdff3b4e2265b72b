/*
 * Opens the episode route for a video id from a feed item, with no other route values.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

/** Navigates to episode detail. */
class NavigateToEpisodeFromFeed(
    private val navigator: MyukoNavigator
) : (String) -> Unit {
    override fun invoke(videoId: String) {
        // Builds the same one-argument route as the comment entry point.
        navigator.navigate(
            EpisodeRouter(
                videoId,
            )
        )
    }
}
