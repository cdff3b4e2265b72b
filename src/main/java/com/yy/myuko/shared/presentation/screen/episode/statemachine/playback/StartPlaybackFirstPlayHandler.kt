/*
 * Moves the idle state to AccessPending on the first StartPlayback. A companion helper builds the
 * new state from the snapshot taken before override and the latest idle state that override
 * supplies.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause

/**
 * Handles [PlaybackAction.StartPlayback] from [PlaybackState.Idle] — first play.
 *
 * Transitions to [PlaybackState.AccessPending] with [ResolveCause.FirstPlay].
 */
internal class StartPlaybackFirstPlayHandler {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Idle>,
        action: PlaybackAction.StartPlayback
    ): ChangedState<PlaybackState> {
        val idle = state.snapshot
        // A selection must be present before first play can start.
        val current = idle.selection!!
        return state.override {
            // Inside override, this is the latest Idle state and is passed as latest.
            toAccessPending(current, idle, this)
        }
    }

    companion object {
        fun toAccessPending(
            current: EpisodeSelection,
            idle: PlaybackState.Idle,
            latest: PlaybackState.Idle
        ): PlaybackState.AccessPending {
            // Target quality prefers the snapshot's value and falls back to the latest state's
            // only when the snapshot's is null. The selection always comes from the snapshot.
            return PlaybackState.AccessPending(
            selection = current,
            targetQuality = idle.targetQuality ?: latest.targetQuality,
            cause = ResolveCause.FirstPlay
        )
        }
    }
}
