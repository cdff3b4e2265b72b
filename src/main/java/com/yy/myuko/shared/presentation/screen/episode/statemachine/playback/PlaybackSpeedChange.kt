/*
 * Handles a speed change while playing by applying it to the player, then storing it in the
 * Playing state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import kotlinx.coroutines.FlowPreview

@OptIn(FlowPreview::class)
internal fun PlaybackStateMachine.playbackSpeedChange() = inState<PlaybackState.Playing>() // 限制在播放状态下
    .on { state, action: PlaybackAction.SetPlaybackSpeed -> // 响应倍速修改动作
        
        onApplyPlayerSettings(action.speed, state.snapshot.aspectRatioMode) // 下发平台层调整真实倍速
        
        // Only playbackSpeed changes here. The aspect ratio sent above is the state's current one,
        // so the player and the state stay in step.
        state.mutate { // 仅更新当前 Playing 状态
            copy(playbackSpeed = action.speed)
        }
    }
