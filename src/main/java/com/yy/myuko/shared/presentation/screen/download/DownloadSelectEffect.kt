/*
 * The one-time effects the download selection screen can emit: show a message, or navigate to one
 * of several targets, one of which needs an episode number.
 */
package com.yy.myuko.shared.presentation.screen.download

sealed interface DownloadSelectEffect {
    data class ShowMessage(val message: String) : DownloadSelectEffect
    data object NavigateBack : DownloadSelectEffect
    data object NavigateToCacheList : DownloadSelectEffect
    data object NavigateToWelfare : DownloadSelectEffect
    data object NavigateToLogin : DownloadSelectEffect
    data class NavigateToEpisode(val episodeNum: Int) : DownloadSelectEffect
}
