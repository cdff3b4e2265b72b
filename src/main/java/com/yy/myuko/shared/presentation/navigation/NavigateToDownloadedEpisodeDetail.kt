/*
 * Opens the downloaded-episode detail screen for a numeric video id.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToDownloadedEpisodeDetail(
    private val navigator: MyukoNavigator
) : (Long) -> Unit {
    override fun invoke(videoId: Long) {
        // The id goes into the route unchanged.
        navigator.navigate(DownloadedEpisodeDetailRouter(videoId))
    }
}
