/*
 * Handles a user's pick of an episode by comparing it with the current selection. A repeat pick is
 * ignored unless the state is an error; any other pick goes to the machine's performEpisodeSwitch
 * with a Retry or SwitchEpisode cause.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause

/**
 * Handles [PlaybackAction.SelectEpisode] — switch to a different episode.
 *
 * No-ops when the target episode is identical and no error is active.
 * Selecting the same episode while in an error state retries it.
 */
internal class SelectEpisodeHandler(
    private val machine: PlaybackStateMachine
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState>,
        action: PlaybackAction.SelectEpisode
    ): ChangedState<PlaybackState> = with(machine) {
        // A selection must already exist in the snapshot before an episode can be picked.
        val current = state.snapshot.selection!!

        PlaybackStateMachine.SwitchRaceLogger.d { "PlaybackSM: SelectEpisode name=${action.episodeName} num=${action.episodeNumber} currentState=${state.snapshot::class.simpleName}" }

        // Both name and number must match for a repeat, so the same name with a different number
        // is still a switch.
        if (action.episodeName == current.episodeName &&
            action.episodeNumber == current.episodeNum  &&
            state.snapshot !is PlaybackState.Error
        ) {
            PlaybackStateMachine.SwitchRaceLogger.d { "PlaybackSM: SelectEpisode → same episode, ignored" }
            return@with state.noChange()
        }

        // A matching episode only gets here when the state is an Error, so the same pick becomes a
        // Retry. Any differing name or number is a SwitchEpisode.
        val newCause = if (action.episodeName == current.episodeName &&
            action.episodeNumber == current.episodeNum) {
            ResolveCause.Retry
        } else {
            ResolveCause.SwitchEpisode
        }

        performEpisodeSwitch(
            state,
            episodeName = action.episodeName,
            episodeNumber = action.episodeNumber,
            newCause = newCause,
            logTag = "SelectEpisode"
        )
    }
}
