/*
 * Applies a quality switch that was parked in pendingMembershipQuality. The invoke method reads
 * the pending quality and the player position from the machine, then hands both to
 * applyQualitySwitch inside override. That function either moves to AccessPending with cause
 * SwitchQuality or returns the Playing state unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi

internal class PendingQualitySwitchHandler(
    private val machine: PlaybackStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Playing>,
        @Suppress("UNUSED_PARAMETER") unit: Unit,
    ): ChangedState<PlaybackState> {
        // Without a parked quality there is nothing to switch, so the state is kept.
        val pendingQuality = state.snapshot.pendingMembershipQuality ?: return state.noChange()
        // The position is taken from the live player rather than the state, clamped so a negative
        // reading resumes at 0.
        val resumePositionMs = machine.onGetCurrentPosition().coerceAtLeast(0L)
        return state.override {
            // The check below runs against the receiver that override supplies, not the snapshot
            // read before the suspending position call.
            applyQualitySwitch(pendingQuality, resumePositionMs, this)
        }
    }

    companion object {
        private fun applyQualitySwitch(
            requestedQuality: VideoQualityUi,
            resumePositionMs: Long,
            playing: PlaybackState.Playing,
        ): PlaybackState {
            // Switch only while the pending quality is unchanged and no quality selection is open.
            val cleared = playing.pendingMembershipQuality == requestedQuality &&
                playing.qualitySelectionRequest == null &&
                playing.qualitySelectionOutcome == null
            return if (cleared) {
                // This keeps the selection, speed and aspect ratio, resumes at the sampled
                // position and asks for remote playback.
                PlaybackState.AccessPending(
                    selection = playing.selection,
                    quality = requestedQuality,
                    resumePositionMs = resumePositionMs,
                    playbackSpeed = playing.playbackSpeed,
                    aspectRatioMode = playing.aspectRatioMode,
                    preferRemotePlayback = true,
                    cause = ResolveCause.SwitchQuality,
                )
            } else {
                // Returning the same Playing instance leaves the screen as it was when the
                // conditions fail.
                playing
            }
        }
    }
}
