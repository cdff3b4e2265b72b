package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingSeekRequest
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

/**
 * Applies a deferred Continue Watching seek to the current [PlaybackState.Playing] state.
 *
 * The seek is requested through [PlaybackStateMachine.onContinueWatchingSeek] before the state is mutated.
 * Event guards:
 * - Selection, pending seek and stable playable key must still match the snapshot the seek was started from.
 * Result states:
 * - `Confirmed` clears the pending seek as completed.
 * - `Failed` and `Superseded` leave the pending seek unchanged.
 */
internal class ContinueWatchingSeekReducer(private val machine: PlaybackStateMachine) {
    suspend operator fun invoke(state: ChangeableState<PlaybackState.Playing>): ChangedState<PlaybackState> {
        val selection = state.snapshot.selection
        // Throws ClassCastException unless the resolution is ReadyToSeek, so this reducer must
        // only run while that seek is pending.
        val pendingSeek = state.snapshot.continueWatchingResolution as ContinueWatchingResolution.ReadyToSeek
        val request = pendingSeek.request
        // Suspends while the player seeks. The state can change meanwhile, so selection and
        // pending seek are captured from the snapshot beforehand.
        val result = machine.onContinueWatchingSeek(request)
        // mutate hands over the latest state, not the snapshot read above.
        return state.mutate { calling ->
            applySeekResult(
                selection = selection,
                pendingSeek = pendingSeek,
                request = request,
                result = result,
                playing = calling,
            )
        }
    }

    companion object {
        fun applySeekResult(
            selection: EpisodeSelection,
            pendingSeek: ContinueWatchingResolution.ReadyToSeek,
            request: ContinueWatchingSeekRequest,
            result: SeekConfirmationResult,
            playing: PlaybackState.Playing,
        ): PlaybackState.Playing {
            // Reference equality: a newer, equal-looking ReadyToSeek counts as a different
            // request, so an old confirmation cannot complete it.
            val pendingSeekStillCurrent = playing.selection == selection &&
                playing.continueWatchingResolution === pendingSeek &&
                playing.currentPlayable.getStableKey() == request.playable.getStableKey()
            return when (result) {
                SeekConfirmationResult.Confirmed ->
                    if (pendingSeekStillCurrent) {
                        playing.copy(continueWatchingResolution = ContinueWatchingResolution.Completed)
                    } else {
                        // Stale confirmation: the state is left exactly as it is now.
                        playing
                    }
                SeekConfirmationResult.Failed,
                SeekConfirmationResult.Superseded,
                -> playing
            }
        }
    }
}
