package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause

/**
 * Handles [PlaybackAction.PreviousEpisode] — clicking the previous episode button.
 *
 * Switches to the previous episode in the current player's episode list.
 * Shows a toast and stays on current episode if already at the first one.
 */
internal class PreviousEpisodeHandler(
    private val machine: PlaybackStateMachine
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState>,
        action: PlaybackAction.PreviousEpisode
    ): ChangedState<PlaybackState> = with(machine) {
        val current = state.snapshot.selection!!
        // There is no size guard here, so an empty list always falls through to the first-episode
        // toast.
        val episodes = uiCatalog.getEpisodes(current.playerCode)

        val currentIndex = findEpisodeIndex(
            episodes, current.episodeName, current.episodeNum
        )
        val prevIndex = currentIndex - 1
        // Example: currentIndex 0 gives prevIndex -1, outside the indices, so the toast is shown
        // and the state is unchanged.
        if (prevIndex in episodes.indices) {
            val prevEpisode = episodes[prevIndex]
            performEpisodeSwitch(
                state,
                episodeName = prevEpisode.episodeName,
                episodeNumber = prevEpisode.episodeNum,
                newCause = ResolveCause.SwitchEpisode,
                logTag = "PreviousEpisode"
            )
        } else {
            toaster.show("当前已是第一集")
            return@with state.noChange()
        }
    }
}
