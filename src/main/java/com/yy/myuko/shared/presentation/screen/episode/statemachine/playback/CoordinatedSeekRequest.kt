/*
 * Turns a seek during playback into a coordinated seek request kept in the Playing state. The
 * handler hands the work of building the new state to a private helper.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.CoordinatedPlaybackSeekRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.getPendingCoordinatedSeekRequest

@Suppress("OPT_IN_USAGE")
internal fun PlaybackStateMachine.coordinatedSeekRequest() =
    inState<PlaybackState.Playing>()
        .on<PlaybackAction.SeekTo> { state, action ->
            state.mutate {
                // The machine receiver is passed in explicitly because the helper reads its
                // videoId.
                copyWithCoordinatedSeek(this@coordinatedSeekRequest, action, this)
            }
        }


/**
 * A request still waiting is finished with false before it is replaced, so its finish callback is
 * called even though the state drops it.
 */
private fun copyWithCoordinatedSeek(
    machine: PlaybackStateMachine,
    to: PlaybackAction.SeekTo,
    playing: PlaybackState.Playing,
): PlaybackState.Playing {
    // 结束尚未完成的协调跳转请求
    getPendingCoordinatedSeekRequest(playing.continueWatchingResolution)?.finish(false)
    // The new request takes the video id, selection and playable as they are at seek time. It
    // clamps the target, so -500 ms becomes 0. The action's onFinished becomes the request's
    // finish.
    return playing.copy(
        continueWatchingResolution = ContinueWatchingResolution.AwaitingCoordinatedSeek(
            request = CoordinatedPlaybackSeekRequest(
                videoId = machine.videoId,
                selection = playing.selection,
                playable = playing.currentPlayable,
                requestedPositionMs = to.positionMs.coerceAtLeast(0L),
                origin = to.origin,
                finish = to.onFinished
            )
        )
    )
}
