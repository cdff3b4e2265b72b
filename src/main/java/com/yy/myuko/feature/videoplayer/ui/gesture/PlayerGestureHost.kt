package com.yy.myuko.feature.videoplayer.ui.gesture

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.platform.formatDurationMs
import com.yy.myuko.core.system.LocalPlatform
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState
import kotlin.math.abs
import kotlin.math.roundToInt

/** Seconds one arrow key press seeks. */
private const val KEY_SEEK_SECONDS = 5

/** What a vertical swipe that started at a point of the surface sets. */
private enum class VerticalTarget { Brightness, Volume, Drag }

/**
 * The gestures over the player surface, for a [family] of devices:
 * - a tap shows or hides the controller, a double tap pauses or resumes ([onTogglePauseResume]);
 * - a horizontal swipe seeks through [seekerState] while [progressSliderState] previews the target
 *   (when [enableSwipeToSeek]);
 * - a vertical swipe on the left third sets the brightness, on the right third the volume (the
 *   player's own [audioLevelController] when it has one), in the middle it moves the player
 *   ([onVerticalDrag], [onVerticalDragStopped]); without [enableVerticalGestures] every vertical
 *   swipe moves the player;
 * - a long press plays fast through [fastSkipState], or calls [onLongPress] without one;
 * - keys: space pauses or resumes, left and right seek, F toggles full screen
 *   ([onToggleFullscreen]), Escape leaves it ([onExitFullscreen]), D opens the danmaku settings
 *   ([onShowDanmakuSheet]).
 *
 * [content] is drawn over the surface and gets touches first (e.g. tapping a danmaku).
 */
@Composable
internal fun PlayerGestureHost(
    controllerState: PlayerControllerState,
    seekerState: SwipeSeekerState,
    progressSliderState: PlayerProgressSliderState,
    indicatorState: GestureIndicatorState,
    enableSwipeToSeek: Boolean,
    audioController: LevelController,
    brightnessController: LevelController,
    playbackSpeedControllerState: PlaybackSpeedControllerState?,
    modifier: Modifier = Modifier,
    fastSkipState: PlayerFastSkipState? = null,
    audioLevelController: LevelController? = null,
    family: GestureFamily = LocalPlatform.current.mouseFamily,
    enableVerticalGestures: Boolean = true,
    onLongPress: (() -> Unit)? = null,
    onTogglePauseResume: () -> Unit = {},
    onToggleFullscreen: () -> Unit = {},
    onExitFullscreen: () -> Unit = {},
    onShowDanmakuSheet: () -> Unit = {},
    onVerticalDrag: (Float) -> Unit = {},
    onVerticalDragStopped: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val volumeController = audioLevelController ?: audioController
    val latestOnTogglePauseResume by rememberUpdatedState(onTogglePauseResume)
    val latestOnLongPress by rememberUpdatedState(onLongPress)
    val latestOnVerticalDrag by rememberUpdatedState(onVerticalDrag)
    val latestOnVerticalDragStopped by rememberUpdatedState(onVerticalDragStopped)
    val latestFastSkipState by rememberUpdatedState(fastSkipState)
    // The level being set by the current vertical swipe and its value, for the hint.
    var levelHint by remember { mutableStateOf<Pair<String, Float>?>(null) }

    Box(
        modifier
            .fillMaxSize()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.Spacebar -> onTogglePauseResume()
                    Key.DirectionLeft -> seekerState.seekBy(-KEY_SEEK_SECONDS)
                    Key.DirectionRight -> seekerState.seekBy(KEY_SEEK_SECONDS)
                    Key.F -> onToggleFullscreen()
                    Key.Escape -> onExitFullscreen()
                    Key.D -> onShowDanmakuSheet()
                    else -> return@onKeyEvent false
                }
                true
            }
            .focusable()
            .pointerInput(family) {
                detectTapGestures(
                    onTap = {
                        if (family.clickToToggleController) controllerState.toggleFullVisible()
                    },
                    onDoubleTap = {
                        if (family.doubleTapToPauseResume) latestOnTogglePauseResume()
                    },
                    onLongPress = {
                        // With a fast skip the long press is the drag detector's; otherwise it
                        // goes to the caller.
                        if (latestFastSkipState == null) latestOnLongPress?.invoke()
                    },
                )
            }
            .pointerInput(family, enableSwipeToSeek, enableVerticalGestures, volumeController, brightnessController) {
                var horizontal: Boolean? = null
                var verticalTarget = VerticalTarget.Drag
                var startX = 0f
                var seekStartMillis = 0L
                detectDragGestures(
                    onDragStart = { offset ->
                        horizontal = null
                        startX = offset.x
                    },
                    onDrag = { change, amount ->
                        change.consume()
                        val isHorizontal = horizontal ?: (abs(amount.x) > abs(amount.y)).also { first ->
                            horizontal = first
                            if (first) {
                                seekStartMillis = progressSliderState.currentPositionMillis
                                if (enableSwipeToSeek && family.swipeToSeek) seekerState.onSwipeStarted()
                            } else {
                                verticalTarget = when {
                                    !enableVerticalGestures || !family.swipeForLevels -> VerticalTarget.Drag
                                    startX < size.width / 3f -> VerticalTarget.Brightness
                                    startX > size.width * 2f / 3f -> VerticalTarget.Volume
                                    else -> VerticalTarget.Drag
                                }
                            }
                        }
                        if (isHorizontal) {
                            if (seekerState.isSeeking) {
                                seekerState.onSwipeOffset(amount.x)
                                progressSliderState.previewPosition(seekStartMillis + seekerState.deltaSeconds * 1000L)
                            }
                        } else {
                            // Up raises a level: a swipe over the whole height covers its range.
                            val controller = when (verticalTarget) {
                                VerticalTarget.Brightness -> brightnessController
                                VerticalTarget.Volume -> volumeController
                                VerticalTarget.Drag -> null
                            }
                            if (controller == null) {
                                latestOnVerticalDrag(amount.y)
                            } else {
                                val range = controller.range
                                val span = range.endInclusive - range.start
                                val next = (controller.level - amount.y / size.height * span).coerceIn(range)
                                controller.setLevel(next)
                                levelHint = (if (verticalTarget == VerticalTarget.Brightness) "亮度" else "音量") to
                                    (next - range.start) / span
                            }
                        }
                    },
                    onDragEnd = {
                        if (horizontal == true) {
                            progressSliderState.cancelPreview()
                            seekerState.onSwipeStopped()
                        } else if (horizontal == false && verticalTarget == VerticalTarget.Drag) {
                            latestOnVerticalDragStopped()
                        }
                        levelHint = null
                    },
                    onDragCancel = {
                        if (horizontal == true) {
                            progressSliderState.cancelPreview()
                            seekerState.onSwipeCancelled()
                        } else if (horizontal == false && verticalTarget == VerticalTarget.Drag) {
                            latestOnVerticalDragStopped()
                        }
                        levelHint = null
                    },
                )
            }
            .fastSkipGestures(fastSkipState),
    ) {
        content()
        GestureHints(
            indicatorState,
            playbackSpeedControllerState,
            seekHint = if (seekerState.isSeeking) {
                formatDurationMs(progressSliderState.displayPositionMillis, progressSliderState.totalDurationMillis) +
                    " / " + formatDurationMs(progressSliderState.totalDurationMillis)
            } else {
                null
            },
            levelHint = levelHint,
        )
    }
}

/**
 * The locked screen: a tap shows or hides the lock button ([onTap]); a long press still plays fast
 * through [fastSkipState], with the controller hidden ([setFullVisible]).
 */
@Composable
internal fun LockedScreenGestureHost(
    onTap: () -> Unit,
    setFullVisible: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    fastSkipState: PlayerFastSkipState? = null,
    indicatorState: GestureIndicatorState,
) {
    val latestOnTap by rememberUpdatedState(onTap)
    Box(
        modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(onTap = { latestOnTap() }, onLongPress = { setFullVisible(false) })
            }
            .fastSkipGestures(fastSkipState),
    ) {
        GestureHints(indicatorState, null, seekHint = null, levelHint = null)
    }
}

/** Long press plays fast; dragging up locks the fast speed, dragging down while locked restores it. */
private fun Modifier.fastSkipGestures(fastSkipState: PlayerFastSkipState?): Modifier {
    if (fastSkipState == null) return this
    return pointerInput(fastSkipState) {
        var total = Offset.Zero
        detectDragGesturesAfterLongPress(
            onDragStart = {
                total = Offset.Zero
                fastSkipState.onLongPressStart(SkipDirection.FORWARD)
            },
            onDrag = { change, amount ->
                change.consume()
                total += amount
                // The vertical drag is the one that locks or restores (the hints say up and down);
                // a sideways drag raises the distance needed.
                fastSkipState.onLongPressDrag(total.y, abs(total.x))
            },
            onDragEnd = { fastSkipState.onLongPressEnd() },
            onDragCancel = { fastSkipState.cancelLongPress() },
        )
    }
}

@Composable
private fun BoxScope.GestureHints(
    indicatorState: GestureIndicatorState,
    playbackSpeedControllerState: PlaybackSpeedControllerState?,
    seekHint: String?,
    levelHint: Pair<String, Float>?,
) {
    val text = when {
        seekHint != null -> seekHint
        levelHint != null -> "${levelHint.first} ${(levelHint.second * 100).roundToInt()}%"
        else -> when (indicatorState.state) {
            GestureIndicatorState.State.HIDDEN -> null
            GestureIndicatorState.State.PAUSED_LONG -> "已暂停"
            GestureIndicatorState.State.RESUMED_LONG -> "继续播放"
            GestureIndicatorState.State.FAST_FORWARD -> {
                val speed = playbackSpeedControllerState?.currentSpeed
                if (speed != null) "${speed}x ${indicatorState.fastForwardMessage.text}"
                else indicatorState.fastForwardMessage.text
            }
        }
    } ?: return
    Text(
        text,
        Modifier
            .align(if (seekHint != null || levelHint != null) Alignment.Center else Alignment.TopCenter)
            .padding(top = 24.dp)
            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = Color.White,
        fontSize = 14.sp,
    )
}
