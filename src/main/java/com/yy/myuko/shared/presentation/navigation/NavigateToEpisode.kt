/*
 * Function object that navigates to EpisodeRouter for the given video id, with no extra navigation
 * options.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToEpisode(
    private val navigator: MyukoNavigator
) : (String) -> Unit {
    override fun invoke(videoId: String) {
        navigator.navigate(EpisodeRouter(videoId = videoId))
    }
}
