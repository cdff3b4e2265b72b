/*
 * Callable that opens DownloadSelectRouter for a playlist id, which is passed on as the router's
 * videoId and given no code.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToDownloadSelect(
    private val navigator: MyukoNavigator
) : (Long) -> Unit {
    override fun invoke(playlistId: Long) {
        navigator.navigate(DownloadSelectRouter(videoId = playlistId))
    }
}
