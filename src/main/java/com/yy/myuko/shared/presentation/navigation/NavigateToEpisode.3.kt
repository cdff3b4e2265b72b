/*
 * Opens an episode route from a five-value callback, keeping only the video id, episode number and
 * player code.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

/** Navigates to episode detail. */
class NavigateToEpisode(
    private val navigator: MyukoNavigator
) : (Long, String, Int, String, String) -> Unit {
    override fun invoke(id: Long, videoId: String, episodeNum: Int, playerCode: String, quality: String) {
        // The numeric id and quality are never read here.
        navigator.navigate(EpisodeRouter(videoId, episodeNum, playerCode))
    }
}
