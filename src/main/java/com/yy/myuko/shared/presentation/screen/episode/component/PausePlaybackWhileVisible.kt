package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

/**
 * 可注入的暂停控制器；为 null 时使用播放器自身的控制器。
 */
val LocalPlaybackPauseController: ProvidableCompositionLocal<PlaybackPauseController?> =
    staticCompositionLocalOf { null }

/**
 * 页面可见期间自动暂停播放。
 *
 * 内部委托给 [PlaybackPauseController]。
 */
@Composable
fun PausePlaybackWhileVisible(
    visible: Boolean,
    playerState: MediampPlayer,
) {
    // Returning early drops the effects below from composition, so hiding the page runs onDispose
    // and ends the session.
    if (!visible) return

    val injectedController = LocalPlaybackPauseController.current
    val playerController = rememberPlaybackPauseController(playerState)
    // An injected controller takes precedence over the player's own.
    val controller = injectedController ?: playerController
    val session =
        remember(playerState, controller) {
            controller.openPagePauseSession(
                { playerState.playbackState.value },
                playerState::pause,
                playerState::resume,
                playerState,
            )
        }

    DisposableEffect(session) {
        // Reports the current state at once, before the collector starts.
        session.onPlaybackStateChanged(playerState.playbackState.value)
        onDispose { session.onPageDisposed() }
    }
    LaunchedEffect(session, playerState) {
        playerState.playbackState.collect { playbackState ->
            session.onPlaybackStateChanged(playbackState)
        }
    }
}

/**
 * 创建绑定到 [playerState] 的暂停控制器。
 */
@Composable
fun rememberPlaybackPauseController(playerState: MediampPlayer): PlaybackPauseController =
    remember(playerState) {
        PlaybackPauseController(
            { playerState.playbackState.value },
            { playerState.pause() },
            { playerState.resume() },
            playerState,
        )
    }

/**
 * A null ownership or target counts as no match.
 */
private fun matches(ownership: ResumeOwnership?, ownerKey: Any?): Boolean =
    ownership?.target?.matches(ownerKey) == true

// 仅在播放器处于活动状态时需要临时暂停
private fun requiresTemporaryPause(state: PlaybackState): Boolean =
    when (state) {
        // READY and buffering count as active, so they also need a temporary pause.
        PlaybackState.READY,
        PlaybackState.PLAYING,
        PlaybackState.PAUSED_BUFFERING -> true
        PlaybackState.PAUSED,
        PlaybackState.FINISHED,
        PlaybackState.ERROR -> false
    }
