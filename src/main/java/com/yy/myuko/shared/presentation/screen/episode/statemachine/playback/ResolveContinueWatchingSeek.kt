/*
 * Looks up a saved continue-watching position for the playing episode and turns it into a seek
 * request on the Playing state. The selection and playable are captured before the suspending
 * lookup, so the result can be checked against the state once the lookup returns.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.feature.videoplayer.player.stableKey
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingSeekRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

internal suspend fun PlaybackStateMachine.resolveContinueWatchingSeek(
    state: ChangeableState<PlaybackState.Playing>
): ChangedState<PlaybackState> {
    val playingSelection = state.snapshot.selection
    val playingPlayable = state.snapshot.currentPlayable

    // This call suspends, and the state may change meanwhile, which is why the values above were
    // captured first.
    val seekTimeMillis: Long? = resolveContinueWatchingUseCase(
        playingSelection.toEpisodeKey(videoId)
    )

    return state.mutate {
        // Ignore the result if playback moved on while it was being resolved
        if (selection != playingSelection ||
            currentPlayable.stableKey != playingPlayable.stableKey ||
            continueWatchingResolution !is ContinueWatchingResolution.Resolving
        ) {
            return@mutate this
        }

        // A null result marks resolution Completed without any seek request.
        if (seekTimeMillis == null) {
            copy(continueWatchingResolution = ContinueWatchingResolution.Completed)
        } else {
            // Otherwise the request carries the values captured before the lookup, which the guard
            // has just shown still match the current state.
            copy(
                continueWatchingResolution = ContinueWatchingResolution.ReadyToSeek(
                    ContinueWatchingSeekRequest(
                        this@resolveContinueWatchingSeek.videoId,
                        playingSelection,
                        playingPlayable,
                        seekTimeMillis
                    )
                )
            )
        }
    }
}
