/*
 * Callable that opens DownloadSelectRouter with a playlist id, passed as videoId, plus a code
 * string, unlike NavigateToDownloadSelect.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToDownloadSelectWithCode(
    private val navigator: MyukoNavigator
) : (Long, String) -> Unit {
    override fun invoke(playlistId: Long, code: String) {
        navigator.navigate(DownloadSelectRouter(videoId = playlistId, code = code))
    }
}
