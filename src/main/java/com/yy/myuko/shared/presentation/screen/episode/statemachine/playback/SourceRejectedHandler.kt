/*
 * Reacts to a SourceRejected action, which carries an HTTP status and a resume position. The
 * source is renewed only when the current playable is remote and shouldRenewRejectedSource
 * approves, comparing the stored recovery checkpoint with the current position. A renewal replaces
 * Playing with an AccessPending retry that stores that position as the new checkpoint. Otherwise
 * the state is kept.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause

internal class SourceRejectedHandler {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Playing>,
        rejected: PlaybackAction.SourceRejected,
    ): ChangedState<PlaybackState> {
        val playing = state.snapshot
        // Negative positions are clamped, so the comparison and the restart use a value of 0 or
        // more.
        val currentResumeMs = rejected.resumePositionMs.coerceAtLeast(0L)
        // The && short-circuits, so a non-remote playable never reaches the renewal check and is
        // never renewed.
        val shouldRenew = playing.currentPlayable is Playable.Remote &&
            shouldRenewRejectedSource(
                sourceRecoveryCheckpointMs = playing.sourceRecoveryCheckpointMs,
                currentPlaybackPositionMs = currentResumeMs,
            )
        PlaybackStateMachine.Logger.i { "Playing.SourceRejected status=${rejected.httpStatusCode} renew=$shouldRenew" }
        return if (shouldRenew) {
            state.override {
                createAccessPending(playing, currentResumeMs, this)
            }
        } else {
            // A rejection that is not renewed leaves Playing unchanged, and only the log line
            // records it.
            state.noChange()
        }
    }

    companion object {
        private fun createAccessPending(
            playing: PlaybackState.Playing,
            currentResumeMs: Long,
            @Suppress("UNUSED_PARAMETER") state: PlaybackState.Playing,
        ): PlaybackState.AccessPending {
            // forceResolve = false lets the retry reuse resolution where the resolver allows it.
            // The clamped position is both the restart point and the new checkpoint for the next
            // rejection.
            return PlaybackState.AccessPending(
                selection = playing.selection,
                targetQuality = playing.selectedQuality.quality,
                startWith = currentResumeMs,
                playbackSpeed = playing.playbackSpeed,
                aspectRatioMode = playing.aspectRatioMode,
                forceResolve = false,
                sourceRecoveryCheckpointMs = currentResumeMs,
                cause = ResolveCause.Retry,
            )
        }
    }
}
