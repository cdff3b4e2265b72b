/*
 * Handles an aspect-ratio change while playing: it sends the mode to the player first, then
 * records it in the Playing state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import kotlinx.coroutines.FlowPreview

@OptIn(FlowPreview::class)
internal fun PlaybackStateMachine.aspectRatioModeChange() = inState<PlaybackState.Playing>() // 限制在播放状态下
    .on { state, action: PlaybackAction.SetAspectRatioMode -> // 响应画面比例修改动作
        
        onApplyPlayerSettings(state.snapshot.playbackSpeed, action.mode) // 下发平台层实时修改画幅布局
        
        state.mutate { // 仅更新当前 Playing 状态
            copy(aspectRatioMode = action.mode)
        }
    }
