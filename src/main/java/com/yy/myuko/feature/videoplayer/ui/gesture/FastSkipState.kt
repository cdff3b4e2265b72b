package com.yy.myuko.feature.videoplayer.ui.gesture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.CoroutineScope
import org.openani.mediamp.features.PlaybackSpeed

/**
 * Keeps one [PlayerFastSkipState] per speed feature, indicator and lock; the scope and the speed
 * callback are read at use, so the latest ones apply.
 */
@Composable
internal fun rememberPlayerFastSkipState(
    playbackSpeed: PlaybackSpeed,
    gestureIndicatorState: GestureIndicatorState,
    scope: CoroutineScope,
    lockState: PlayerFastSkipLockState,
    fastForwardSpeed: Float,
    onSpeedChanged: ((Float) -> Unit)?,
): PlayerFastSkipState {
    val latestScope = rememberUpdatedState(scope)
    val latestOnSpeedChanged = rememberUpdatedState(onSpeedChanged)
    return remember(playbackSpeed, gestureIndicatorState, lockState, fastForwardSpeed) {
        PlayerFastSkipState(
            playbackSpeed,
            gestureIndicatorState,
            { latestScope.value },
            lockState,
            fastForwardSpeed,
            { latestOnSpeedChanged.value },
        )
    }
}
