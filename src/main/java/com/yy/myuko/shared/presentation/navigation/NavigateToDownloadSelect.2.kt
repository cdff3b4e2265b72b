/*
 * Opens download selection for the video shown by a downloaded-episode detail route.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToDownloadSelect(
    private val navigator: MyukoNavigator,
    private val router: DownloadedEpisodeDetailRouter
) : () -> Unit {
    override fun invoke() {
        // The id comes from the stored route.
        navigator.navigate(DownloadSelectRouter(router.videoId))
    }
}
