package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause

/**
 * Handles [PlaybackAction.NextEpisode] — clicking the next episode button.
 *
 * Switches to the next episode in the current player's episode list.
 * Shows a toast and stays on current episode if already at the last one.
 */
internal class NextEpisodeHandler(
    private val machine: PlaybackStateMachine
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState>,
        action: PlaybackAction.NextEpisode
    ): ChangedState<PlaybackState> = with(machine) {
        val current = state.snapshot.selection!!
        val episodes = uiCatalog.getEpisodes(current.playerCode)
        // With zero or one episode there is nowhere to move, so it returns without showing the
        // last-episode toast.
        if (episodes.size <= 1) {
            return@with state.noChange()
        }

        val currentIndex = findEpisodeIndex(
            episodes, current.episodeName, current.episodeNum
        )
        val nextIndex = currentIndex + 1
        // Example: 12 episodes and currentIndex 11 give nextIndex 12, outside 0..11, so the toast
        // branch runs and the state is unchanged.
        if (nextIndex in episodes.indices) {
            val nextEpisode = episodes[nextIndex]
            performEpisodeSwitch(
                state,
                episodeName = nextEpisode.episodeName,
                episodeNumber = nextEpisode.episodeNum,
                newCause = ResolveCause.SwitchEpisode,
                logTag = "NextEpisode"
            )
        } else {
            toaster.show("当前已是最后一集")
            return@with state.noChange()
        }
    }
}
