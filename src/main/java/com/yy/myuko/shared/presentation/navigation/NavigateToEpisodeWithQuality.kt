package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

/** Navigates to episode detail with a player code and quality. */
class NavigateToEpisodeWithQuality(
    private val navigator: MyukoNavigator
) : (Long, Long, Int, String, String) -> Unit {
    override fun invoke(videoId: Long, episodeId: Long, episodeNum: Int, playerCode: String, quality: String) {
        // The video id becomes the string route id, passed with the episode number, player code
        // and quality; the route picks the episode by its number.
        navigator.navigate(
            EpisodeRouter(
                videoId.toString(), episodeNum, playerCode,
                quality
            )
        )
    }
}
