/*
 * Accepts or rejects an externally coordinated seek for a Playing state. Every rejected request is
 * finished with false. An accepted one is stored as AwaitingCoordinatedSeek and is not finished
 * here. Checks run in order: session currency, then video, selection and playable identity, then
 * playback generation.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.feature.videoplayer.player.stableKey
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.pendingCoordinatedSeekRequest

internal fun PlaybackStateMachine.submitCoordinatedSeek(
    state: ChangeableState<PlaybackState.Playing>,
    action: PlaybackAction.SubmitCoordinatedSeek
): ChangedState<PlaybackState> {
    val request = action.request
    // A stale session is rejected before the state is touched, and noChange is returned.
    if (!isCoordinatedPlaybackSessionCurrent(request)) {
        request.finish(false)
        return state.noChange()
    }

    return state.mutate {
        // Only accept the request when it targets what is currently playing
        if (this@submitCoordinatedSeek.videoId != request.videoId ||
            selection != request.selection ||
            currentPlayable.stableKey != request.playable.stableKey
        ) {
            request.finish(false)
            return@mutate this
        }

        val expectedGeneration = request.expectedPlaybackGeneration
        // A null expected generation skips this check. Otherwise it must equal the state's
        // generation; for example, an expected 3 against a current generation of 4 is rejected.
        if (expectedGeneration != null && playbackGeneration != expectedGeneration.toLong()) {
            request.finish(false)
            return@mutate this
        }

        // A coordinated seek still pending is superseded by the new one
        continueWatchingResolution.pendingCoordinatedSeekRequest?.finish(false)

        copy(
            continueWatchingResolution =
                ContinueWatchingResolution.AwaitingCoordinatedSeek(request)
        )
    }
}
