package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

/**
 * Handles [PlaybackAction.StartPlayback] from [PlaybackState.AwaitingLogin].
 *
 * Triggers the login callback with the pending retry. The state stays at
 * AwaitingLogin.
 */
internal class StartPlaybackAwaitingLoginHandler(
    private val machine: PlaybackStateMachine
) {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.AwaitingLogin>,
        action: PlaybackAction.StartPlayback
    ): ChangedState<PlaybackState> = with(machine) {
        // The stored retry goes to the login callback. Because the state stays AwaitingLogin,
        // every further StartPlayback invokes the callback again.
        onLoginRequired(state.snapshot.retry)
        state.noChange()
    }
}
