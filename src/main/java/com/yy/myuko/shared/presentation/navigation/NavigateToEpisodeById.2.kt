/*
 * Opens an episode route given only its string video id.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToEpisodeById(
    private val navigator: MyukoNavigator
) : (String) -> Unit {
    override fun invoke(videoId: String) {
        // No episode number or player code is given.
        navigator.navigate(EpisodeRouter(videoId))
    }
}
