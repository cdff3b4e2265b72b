/*
 * Resumes playback after login by moving AwaitingLogin back to AccessPending, so that source
 * preparation runs again with the same selection and settings.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

internal class RetryStartPlaybackTransition {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.AwaitingLogin>,
        action: PlaybackAction.RetryStartPlayback,
    ): ChangedState<out PlaybackState> {
        val snapshot = state.snapshot
        return state.override {
            // adGateRetried restarts at false for the new attempt. The action's request is stored
            // so that AccessPendingTransition can report that retry as finished if access fails
            // again.
            PlaybackState.AccessPending(
                selection = snapshot.selection,
                targetQuality = snapshot.targetQuality,
                startWith = snapshot.startWith,
                playbackSpeed = snapshot.playbackSpeed,
                aspectRatioMode = snapshot.aspectRatioMode,
                forceResolve = snapshot.forceResolve,
                skipLocal = snapshot.skipLocal,
                allowServerPlaylist = snapshot.allowServerPlaylist,
                adGateRetried = false,
                sourceRecoveryCheckpointMs = snapshot.sourceRecoveryCheckpointMs,
                loginRetryRequest = action.request,
                cause = snapshot.cause,
            )
        }
    }
}
