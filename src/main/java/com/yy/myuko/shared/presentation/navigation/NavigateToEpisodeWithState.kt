/*
 * Navigates to the same EpisodeRouter as NavigateToEpisode, but its options block also sets
 * restoreState to true.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToEpisodeWithState(
    private val navigator: MyukoNavigator
) : (String) -> Unit {
    override fun invoke(videoId: String) {
        navigator.navigate(route = EpisodeRouter(videoId = videoId)){
            restoreState = true
        }
    }
}
