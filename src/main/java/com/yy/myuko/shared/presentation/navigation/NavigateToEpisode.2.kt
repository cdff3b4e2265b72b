/*
 * Opens DownloadedEpisodeDetailRouter for the given Long id, which is passed through without any
 * checks.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToEpisode(private val navigator: MyukoNavigator) : (String, Int?, String?) -> Unit {
    override fun invoke(videoId: String, number: Int?, title: String?) {
        navigator.navigate(EpisodeRouter(videoId, number, title))
    }
}
