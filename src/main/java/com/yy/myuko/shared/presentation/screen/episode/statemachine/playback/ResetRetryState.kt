/*
 * On Reset from an Error state, clears the shared retry counter and returns to Idle.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import kotlinx.coroutines.FlowPreview

@OptIn(FlowPreview::class)
internal fun PlaybackStateMachine.resetRetryState() = inState<PlaybackState.Error>() // 仅在错误状态下生效
    .on { state, _: PlaybackAction.Reset -> // 监听重置动作
        consecutiveRetryCount = 0 // 清零连续重试计数
        // trackConsecutiveRetries counts up again toward its warning from this zero.
        state.override { toIdle(state.snapshot) } // 退至空闲状态
    }

/**
 * Carries the error's selection, which may be null, into Idle.
 */
private fun toIdle(e: PlaybackState.Error): PlaybackState = PlaybackState.Idle(
    selection = e.selection
)
