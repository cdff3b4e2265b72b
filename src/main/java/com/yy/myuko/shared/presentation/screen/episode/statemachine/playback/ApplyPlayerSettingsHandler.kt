/*
 * Forwards the Playing state's current playback speed and aspect ratio mode to the machine's
 * onApplyPlayerSettings and returns no new state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.State
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

internal class ApplyPlayerSettingsHandler(
    private val machine: PlaybackStateMachine,
) {
    suspend operator fun invoke(state: State<PlaybackState.Playing>) {
        machine.onApplyPlayerSettings(
            state.snapshot.playbackSpeed,
            state.snapshot.aspectRatioMode,
        )
    }
}
