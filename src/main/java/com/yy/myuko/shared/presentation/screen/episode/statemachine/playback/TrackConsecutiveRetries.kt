/*
 * Counts retryable errors in the machine's shared consecutiveRetryCount and warns the user once
 * the count reaches five.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import kotlinx.coroutines.FlowPreview

@OptIn(FlowPreview::class)
internal fun PlaybackStateMachine.trackConsecutiveRetries() = onEach<PlaybackState.Error> { state -> // 监听所有 Error 状态
    if (state.snapshot is PlaybackState.Error.Retryable) { // 仅统计可重连的瞬态异常
        consecutiveRetryCount++ // 连续异常计数器自增
        if (consecutiveRetryCount >= 5) { // 阈值门限报警
            toaster.show("多次重试失败，建议切换线路") // 发送快捷报警消息
        }
    }
}
