/*
 * Opens the episode route for a video id from a comment, passing no other route values.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

/** Navigates to episode detail. */
class NavigateToEpisodeFromComment(
    private val navigator: MyukoNavigator
) : (String) -> Unit {
    override fun invoke(videoId: String) {
        // Builds the same one-argument route as the feed entry point.
        navigator.navigate(
            EpisodeRouter(
                videoId,
            )
        )
    }
}
