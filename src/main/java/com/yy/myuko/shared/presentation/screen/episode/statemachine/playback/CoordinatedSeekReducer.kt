/*
 * Resolves an awaiting coordinated seek: the request stored in the snapshot's
 * AwaitingCoordinatedSeek resolution goes to the state machine, and the returned
 * SeekConfirmationResult is folded into whatever Playing state is current when the call returns.
 * The selection and pending resolution are captured before the suspending call so they can be
 * compared afterwards. Only a confirmed seek whose context is unchanged marks the resolution
 * Completed.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.CoordinatedPlaybackSeekRequest
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

/**
 * Applies the result of a coordinated playback seek to the current [PlaybackState.Playing] state.
 */
internal class CoordinatedSeekReducer(private val machine: PlaybackStateMachine) {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Playing>,
    ): ChangedState<PlaybackState> {
        val selection = state.snapshot.selection
        // The cast throws if the resolution is not AwaitingCoordinatedSeek, so this reducer may
        // only run while that resolution is set.
        val pendingSeek = state.snapshot.continueWatchingResolution as ContinueWatchingResolution.AwaitingCoordinatedSeek
        val request = pendingSeek.request
        val result = machine.onCoordinatedPlaybackSeek(request)
        // The mutate block receives the latest state, which may differ from the snapshot because
        // the seek call suspends.
        return state.mutate { calling ->
            applyCoordinatedSeekResult(
                selection = selection,
                pendingSeek = pendingSeek,
                request = request,
                result = result,
                playing = calling,
            )
        }
    }

    companion object {
        fun applyCoordinatedSeekResult(
            selection: EpisodeSelection,
            pendingSeek: ContinueWatchingResolution.AwaitingCoordinatedSeek,
            request: CoordinatedPlaybackSeekRequest,
            result: SeekConfirmationResult,
            playing: PlaybackState.Playing,
        ): PlaybackState.Playing {
            // The resolution is compared by reference, so an equal but newly created resolution
            // counts as stale. For example, if the episode selection changes during the seek, a
            // Confirmed result is ignored.
            val pendingSeekStillCurrent = playing.selection == selection &&
                playing.continueWatchingResolution === pendingSeek &&
                playing.currentPlayable.getStableKey() == request.playable.getStableKey()
            return when (result) {
                SeekConfirmationResult.Confirmed ->
                    if (pendingSeekStillCurrent) {
                        playing.copy(continueWatchingResolution = ContinueWatchingResolution.Completed)
                    } else {
                        playing
                    }

                // Failed and Superseded return the state untouched, leaving the resolution
                // AwaitingCoordinatedSeek.
                SeekConfirmationResult.Failed,
                SeekConfirmationResult.Superseded,
                -> playing
            }
        }
    }
}
