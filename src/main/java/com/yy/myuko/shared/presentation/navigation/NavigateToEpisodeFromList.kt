/*
 * Opens the episode route for a video id chosen from a list.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

/** Navigates to episode detail. */
class NavigateToEpisodeFromList(
    private val navigator: MyukoNavigator
) : (String) -> Unit {
    override fun invoke(videoId: String) {
        // Only the id is passed; episode number and player code are not given.
        navigator.navigate(EpisodeRouter(videoId))
    }
}
