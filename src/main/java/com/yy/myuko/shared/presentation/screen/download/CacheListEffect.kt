/*
 * Defines the one-off events the cache list view model posts to the screen: messages, the delete
 * confirmation dialog and navigation targets.
 */
package com.yy.myuko.shared.presentation.screen.download

sealed interface CacheListEffect {
    data class ShowMessage(val message: String) : CacheListEffect

    data object ShowDeleteConfirmDialog : CacheListEffect

    data object NavigateToCachingEpisodeDetail : CacheListEffect

    sealed class NavigateToEpisode : CacheListEffect {
        abstract val videoId: Long
    }

    data class NavigateToDownloadedEpisodeDetail(val videoId: Long) : CacheListEffect
}
