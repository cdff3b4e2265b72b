/*
 * Answers every seek request by calling onFinished, when one is given, with false, and leaves the
 * playback state as it was.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

/**
 * 处理跳转请求：以 false 回调 onFinished，状态保持不变。
 */
internal class SeekToHandler {
    suspend fun invoke(
        state: ChangeableState<PlaybackState>,
        action: PlaybackAction.SeekTo,
    ): ChangedState<PlaybackState> {
        action.onFinished?.invoke(false)
        return state.noChange()
    }
}
