/*
 * Decides what happens when playback reaches its end. A trial playback is stopped and parked in
 * AwaitingLogin with the settings needed to resume. A full playback only reports that it finished
 * and keeps the current state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRetry
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import kotlinx.coroutines.FlowPreview

@OptIn(FlowPreview::class)
internal fun PlaybackStateMachine.playbackFinishedToLogin() = inState<PlaybackState.Playing>() // 限制在播放状态下
    .on { state, action: PlaybackAction.PlaybackFinished -> // 响应播放自然结束动作
        
        if (state.snapshot.isTrial) { // 若当前是免费试看，则进行拦截并要求登录
            // This is read before any cleanup or state change, and clamped so that a negative
            // position is stored as 0.
            val finalPositionMs = onGetCurrentPosition().coerceAtLeast(0L) // 抓取到最终时刻
            
            // Preloaded data for this episode is dropped, keyed by episode name and number.
            onDiscardStalePreloaded( // 清理过期的预加载数据
                state.snapshot.selection.episodeName,
                state.snapshot.selection.episodeNum
            )
            
            onLoginRequired(PlaybackLoginRetry.TrialPlayback) // 通知需要登录
            
            // Override is used because the result is a different state type. Speed, aspect ratio,
            // quality and recovery checkpoint are carried over so the retry after login restores
            // the same playback. TrialPlayback is stored as the retry context, matching what was
            // passed to onLoginRequired.
            state.override {
                PlaybackState.AwaitingLogin(
                    selection = state.snapshot.selection,
                    targetQuality = state.snapshot.selectedQuality.quality,
                    playbackPositionMs = finalPositionMs,
                    playbackSpeed = state.snapshot.playbackSpeed,
                    aspectRatioMode = state.snapshot.aspectRatioMode,
                    forceResolve = true, // 记录登录重试时强制抓取网络链接
                    isTransientError = true,
                    suppressSourceCooldown = true,
                    sourceRecoveryCheckpointMs = state.snapshot.sourceRecoveryCheckpointMs,
                    retryContext = PlaybackLoginRetry.TrialPlayback, // 登录后按试看场景重试
                    cause = ResolveCause.Retry
                )
            }
        } else { // 全集视频正常播放结束，保持现状
            onFullPlaybackFinished()
            // The state stays Playing; only the callback above reacts to the finish.
            state.noChange()
        }
    }
