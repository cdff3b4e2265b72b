/*
 * One-off outputs a caching-episode screen reacts to: confirmation dialogs, a message, or opening
 * the player.
 */
package com.yy.myuko.shared.presentation.screen.download

sealed interface CachingEpisodeDetailEffect {
    data object ShowDeleteConfirmDialog : CachingEpisodeDetailEffect
    data class ShowRetryConfirmDialog(val partId: Long) : CachingEpisodeDetailEffect
    data class ShowMessage(val message: String) : CachingEpisodeDetailEffect
    /**
     * Carries the part, video, episode number, player code and quality used to open playback.
     */
    data class NavigateToPlayer(
        val partId: Long,
        val videoId: String,
        val episodeNum: Int,
        val playerCode: String,
        val quality: String
    ) : CachingEpisodeDetailEffect
}
