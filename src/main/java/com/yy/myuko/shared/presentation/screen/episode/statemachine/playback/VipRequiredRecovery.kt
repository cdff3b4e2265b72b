/*
 * Turns a VIP-required playback error back into an access-resolution attempt, or into Idle when
 * there is no selection. The companion function builds the next state, and invoke installs it
 * through FlowRedux's override.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

internal class VipRequiredRecovery() {

    companion object {
        /**
         * VIP-required recovery: re-runs access resolution for the failed selection,
         * or falls back to idle when there is no selection.
         */
        fun recoverFromVipRequired(required: PlaybackState.Error.VipRequired): PlaybackState {
            val selection: EpisodeSelection = required.selection ?: return PlaybackState.Idle(null)
            // Carries the error's playback settings and checkpoint forward, always forces
            // strictDefinition, and passes the cause on as attemptErrorCauseMessage.
            return PlaybackState.AccessPending(
                selection = selection,
                targetQuality = required.targetQuality,
                startWith = required.startWith,
                playbackSpeed = required.playbackSpeed,
                aspectRatioMode = required.aspectRatioMode,
                strictDefinition = true,
                skipLocal = required.skipLocal,
                sourceRecoveryCheckpointMs = required.sourceRecoveryCheckpointMs,
                attemptErrorCauseMessage = required.cause,
            )
        }
    }

    /**
     * The action is Unit, so every dispatch reaching here replaces the error state with the
     * recovered one.
     */
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Error.VipRequired>,
        action: Unit
    ): ChangedState<PlaybackState> =
        state.override { recoverFromVipRequired(this) }

}
