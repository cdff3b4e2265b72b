/*
 * Connects a MediampPlayer to a DanmakuInputPlaybackController through Compose. One controller is
 * built for each pair of player and pause controller. It is given lambdas that read the playback
 * state, pause and resume, and it is destroyed on disposal. Other effects pass page start and stop
 * events to it, and report when the soft keyboard appears while the danmaku input is shown.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.Lifecycle
import com.yy.myuko.core.ui.foundation.effect.OnLifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import org.openani.mediamp.MediampPlayer

@Composable
internal fun rememberDanmakuInputPlaybackController(
    player: MediampPlayer,
    playbackPauseController: PlaybackPauseController,
): DanmakuInputPlaybackController {
    val danmakuInputPlaybackController =
        remember(player, playbackPauseController) {
            DanmakuInputPlaybackController(
                {
                    player.playbackState.value
                },
                { player.pause() },
                { player.resume() },
                player,
                playbackPauseController,
            )
        }
    // Keyed on the controller instance, so destroy runs both when it leaves composition and when a
    // replacement is created.
    DisposableEffect(danmakuInputPlaybackController) {
        onDispose {
            danmakuInputPlaybackController.destroy()
        }
    }
    return danmakuInputPlaybackController
}

@Composable
internal fun DanmakuInputAutoPauseEffect(
    isInputVisible: Boolean,
    onImeVisible: () -> Unit,
) {
    val density = LocalDensity.current
    val imeInsets = WindowInsets.ime
    // Lets the long-running collector below call the newest callback without restarting the
    // effect.
    val currentOnImeVisible by rememberUpdatedState(onImeVisible)
    LaunchedEffect(isInputVisible, imeInsets, density) {
        // Hiding the input cancels this effect, and showing it again relaunches collection from
        // the current inset.
        if (!isInputVisible) return@LaunchedEffect
        snapshotFlow { imeInsets.getBottom(density) }
            .danmakuInputImeVisibleSignals()
            .collect {
                currentOnImeVisible()
            }
    }
}

@Composable
internal fun DanmakuInputPlaybackLifecycleEffect(
    controller: DanmakuInputPlaybackController,
) {
    OnLifecycleEvent(
        onEvent = { event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    controller.onPageStarted()
                }

                Lifecycle.Event.ON_STOP -> {
                    controller.onPageStopped()
                }

                else -> {
                    Unit
                }
            }
        },
    )
}

/**
 * Emits once each time the inset rises from zero to a positive value. For example, bottoms 0, 120,
 * 300, 0, 80 give two signals, at 120 and 80.
 */
internal fun Flow<Int>.danmakuInputImeVisibleSignals(): Flow<Unit> =
    this
        .map { bottom -> bottom > 0 }
        .distinctUntilChanged()
        .filter { visible -> visible }
        .map { }
