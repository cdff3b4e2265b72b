/*
 * The set of user and system events a caching-episode screen handles, covering loading episodes,
 * edit-mode selection, deletion split into a request and a confirm step, opening an episode and
 * retrying a part.
 */
package com.yy.myuko.shared.presentation.screen.download

sealed interface CachingEpisodeDetailAction {
    data class UpdateEpisodes(val episodes: List<CachingEpisodeUi>) : CachingEpisodeDetailAction
    data object EnterEditMode : CachingEpisodeDetailAction
    data object ExitEditMode : CachingEpisodeDetailAction
    data object ToggleSelectAll : CachingEpisodeDetailAction
    data class ToggleEpisodeSelection(val partId: Long) : CachingEpisodeDetailAction
    data object RequestDelete : CachingEpisodeDetailAction
    data object ConfirmDelete : CachingEpisodeDetailAction
    data class EpisodeClicked(val partId: Long) : CachingEpisodeDetailAction
    data class ConfirmRetry(val partId: Long) : CachingEpisodeDetailAction
    /**
     * Reports the end of a retry for one part, and the message is nullable so a retry can end
     * without an error text.
     */
    data class RetryCompleted(val partId: Long, val errorMessage: String?) : CachingEpisodeDetailAction
}
