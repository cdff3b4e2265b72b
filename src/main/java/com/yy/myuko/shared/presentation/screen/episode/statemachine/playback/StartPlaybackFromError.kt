/*
 * Restarts playback from an Error state by moving to AccessPending with the settings stored in the
 * error's retry context. If there is no selection, it falls back to an Idle state with no
 * selection.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackRetryContext
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import kotlinx.coroutines.FlowPreview

@OptIn(FlowPreview::class)
internal val PlaybackStateMachine.startPlaybackFromError get() = inState<PlaybackState.Error>() // 错误状态下响应开始播放
    .on { state, action: PlaybackAction.StartPlayback ->
        
        val selection = state.snapshot.selection ?: return@on state.override { resetToIdle(state.snapshot) } // 无选集时回到空闲状态
        
        // Only Retryable errors carry a context. Any other Error uses a default
        // PlaybackRetryContext().
        val retryContext = (state.snapshot as? PlaybackState.Error.Retryable)?.retryContext // 取出重试上下文
            ?: PlaybackRetryContext()
        
        state.override {
            toAccessPending(selection, retryContext, state.snapshot)
        }
    }

/**
 * 由错误状态按重试上下文转入 AccessPending
 */
private fun toAccessPending(
    selection: EpisodeSelection,
    context: PlaybackRetryContext,
    e: PlaybackState.Error
): PlaybackState {
    // Target quality, startWith, speed, aspect ratio, forceResolve and skipLocal all come from the
    // context, and the cause is always Retry.
    return PlaybackState.AccessPending(
        selection = selection,
        targetQuality = context.targetQuality,
        startWith = context.startWith,
        playbackSpeed = context.playbackSpeed,
        aspectRatioMode = context.aspectRatioMode,
        forceResolve = context.forceResolve,
        skipLocal = context.skipLocal,
        cause = ResolveCause.Retry
    )
}

/**
 * Clears the selection completely; this path is reached only when the error had no selection.
 */
private fun resetToIdle(e: PlaybackState.Error): PlaybackState = PlaybackState.Idle(null)
