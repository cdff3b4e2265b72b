/*
 * Turns horizontal drags into a playback position ratio, reports drag state and a seek tip to the
 * caller, and hands a ProgressSeekCommit to onSeekTo when the finger lifts. The bar shows one of
 * three ratios: the local drag ratio during a drag, the committed position after release until
 * that commit settles, and otherwise the incoming progress. The width measured by onSizeChanged
 * feeds both the touch-to-ratio conversion and the thumb offset. The gesture handler is installed
 * once, so it reads callbacks and values through rememberUpdatedState holders.
 */
package com.yy.myuko.feature.videoplayer.ui.vertical

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.platform.formatDurationMs
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.videoplayer.ui.progress.ProgressSeekCommit

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * 可拖拽进度条，拖动时通过回调报告跳转目标、拖动状态与提示信息。
 */
@Composable
internal fun VerticalDraggableProgressBar(
    progress: Float,
    totalDurationMs: Long,
    onSeekTo: (ProgressSeekCommit) -> Unit,
    onSeekTipChanged: (VerticalSeekTipState?) -> Unit = {},
    onIndexChanged: (Int) -> Unit = {},
    onDraggingChanged: (Boolean) -> Unit = {},
    content: (@Composable (() -> Unit))? = null,
    modifier: Modifier = Modifier
) {
    // Out-of-range progress is clamped; for example 1.3 becomes 1 and -0.2 becomes 0.
    val clampedProgress = progress.coerceIn(0f, 1f)

    // 用 State 保存轨道宽度（像素），供拖拽比例和滑块偏移计算。
    val barWidthPx = remember { mutableFloatStateOf(1f) }
    val isDragging = remember { mutableStateOf(false) }
    // Starts at the current progress and is resynced by the effect below whenever no drag is
    // active.
    val draggingRatio = remember { mutableFloatStateOf(clampedProgress) }
    val dragDirection = remember { mutableStateOf(DragDirection.Forward) }
    // 拖拽结束后保留已提交的跳转，直到回调确认完成。
    val committedSeek = remember { mutableStateOf<ProgressSeekCommit?>(null) }

    // pointerInput is keyed on Unit and never restarts, so the drag handlers read these holders to
    // reach the latest callbacks, duration and progress instead of the ones captured at first
    // composition.
    val onSeekToState = rememberUpdatedState(onSeekTo)
    val onDraggingChangedState = rememberUpdatedState(onDraggingChanged)
    // A negative duration is treated as 0, so seek positions and tips never go below zero.
    val totalDurationMsState = rememberUpdatedState(totalDurationMs.coerceAtLeast(0L))
    val clampedProgressState = rememberUpdatedState(clampedProgress)
    val safeTotalDurationMs = totalDurationMs.coerceAtLeast(0L)

    // Keyed on isDragging as well, so the ratio snaps back to the incoming progress after a drag
    // ends or is cancelled. onDragEnd has already read the dragged ratio before this effect runs.
    LaunchedEffect(clampedProgress, isDragging.value) {
        if (!isDragging.value) {
            draggingRatio.floatValue = clampedProgress
        }
    }

    val committedPositionMs = committedSeek.value
    // Only defined for a positive duration, which avoids dividing by zero; for example 30000 ms of
    // 120000 ms gives 0.25.
    val committedRatio = committedPositionMs?.takeIf { safeTotalDurationMs > 0L }?.let { seek ->
        (seek.positionMillis / safeTotalDurationMs.toFloat()).coerceIn(0f, 1f)
    }
    // The committed ratio ranks above incoming progress, so after release the bar stays at the
    // released spot until the commit's settle callback clears it.
    val displayRatio = when {
        isDragging.value -> draggingRatio.floatValue
        committedRatio != null -> committedRatio
        else -> clampedProgress
    }
    val trackColor = if (isDragging.value) {
        MyukoTheme.colorScheme.textAndIconColorPrimary
    } else {
        MyukoTheme.colorScheme.textAndIconColorAverage
    }
    val thumbSize = if (isDragging.value) {
        MyukoTheme.paddings.mediumLarge
    } else {
        MyukoTheme.paddings.extraSmall
    }

    // For example a 120000 ms duration at ratio 0.25 gives 30000 ms; the clamp keeps rounding
    // inside 0..duration.
    val dragPositionMs = (safeTotalDurationMs * displayRatio)
        .roundToLong()
        .coerceIn(0L, safeTotalDurationMs)
    val totalDurationText = remember(totalDurationMs) {
        formatDurationMs(totalDurationMs)
    }
    // Formatting runs again only when the millisecond position changes, not on every
    // recomposition.
    val dragCurrentText = remember(dragPositionMs) {
        formatDurationMs(dragPositionMs, totalDurationMs)
    }

    LaunchedEffect(
        isDragging.value,
        dragDirection.value,
        dragCurrentText,
        totalDurationText,
        totalDurationMs
    ) {
        // Without an active drag or with no usable duration, the tip is cleared by passing null.
        if (!isDragging.value || totalDurationMs <= 0L) {
            onSeekTipChanged(null)
        } else {
            onSeekTipChanged(
                VerticalSeekTipState(
                    direction = dragDirection.value,
                    positionText = dragCurrentText,
                    totalDurationText = totalDurationText
                )
            )
        }
    }

    // Keyed on the callback, so replacing it or leaving composition clears the tip that the old
    // callback last received.
    DisposableEffect(onSeekTipChanged) {
        onDispose {
            onSeekTipChanged(null)
        }
    }

    // Reports the bar's vertical position in the root, rounded to whole pixels, through
    // onIndexChanged on every layout pass.
    Box(
        modifier = modifier
            .height(MyukoTheme.paddings.mediumLarge)
            .onGloballyPositioned { coordinates ->
                onIndexChanged(coordinates.positionInRoot().y.roundToInt())
            }
            .onSizeChanged { size ->
                barWidthPx.floatValue = size.width.toFloat().coerceAtLeast(1f)
            }
            .pointerInput(
                Unit
            ) {
                // The width is floored at 1 px both in its initial state and in onSizeChanged, so
                // the divisions below never divide by zero. On drag start, direction is judged
                // against current progress: a touch at x=300 on a 400 px bar gives 0.75, and with
                // progress 0.5 that is Forward. On drag end the position is the ratio times the
                // duration, rounded. Its settle callback clears committedSeek only if it still
                // holds this same instance, so an older commit settling late cannot erase a newer
                // one. A cancel sends no seek.
                detectDragGestures(
                    onDragStart = { offset ->
                        isDragging.value = true
                        onDraggingChangedState.value(true)
                        val ratio = (offset.x / barWidthPx.floatValue).coerceIn(0f, 1f)
                        dragDirection.value = if (ratio >= clampedProgressState.value) {
                            DragDirection.Forward
                        } else {
                            DragDirection.Backward
                        }
                        draggingRatio.floatValue = ratio
                    },
                    onDragEnd = {
                        isDragging.value = false
                        onDraggingChangedState.value(false)
                        val seekCommit = ProgressSeekCommit(
                            (draggingRatio.floatValue * totalDurationMsState.value).roundToLong()
                        ) { settled ->
                            if (committedSeek.value === settled) {
                                committedSeek.value = null
                            }
                        }
                        committedSeek.value = seekCommit
                        onSeekToState.value(seekCommit)
                    },
                    onDragCancel = {
                        isDragging.value = false
                        onDraggingChangedState.value(false)
                    },
                    onDrag = { change, _: Offset ->
                        change.consume()
                        val ratio = (change.position.x / barWidthPx.floatValue)
                            .coerceIn(0f, 1f)
                        if (ratio > draggingRatio.floatValue) {
                            // If the ratio is unchanged, the previous direction is kept.
                            dragDirection.value = DragDirection.Forward
                        } else if (ratio < draggingRatio.floatValue) {
                            dragDirection.value = DragDirection.Backward
                        }
                        draggingRatio.floatValue = ratio
                    }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // 轨道与滑块限制在底部 `mediumLarge` 高度区域内。
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(MyukoTheme.paddings.mediumLarge),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(2.dp)
                    .clip(CircleShape)
                    .background(MyukoTheme.colorScheme.componentBorder),
                contentAlignment = Alignment.TopStart
            ) {
                // The filled part covers displayRatio of the 2 dp track's width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(displayRatio)
                        .fillMaxHeight()
                        .background(trackColor)
                )
            }

            val thumbModifier = Modifier
                .align(Alignment.BottomStart)
                .size(thumbSize)
                .offset {
                    // Shadows the Dp thumbSize with its pixel value.
                    val thumbSize = thumbSize.toPx()
                    val x =
                        ((barWidthPx.floatValue - thumbSize) * displayRatio).roundToInt()
                    // The thumb is bottom-aligned, so moving it down by half its size minus 1 dp
                    // puts its center on the middle of the 2 dp track.
                    val y = (thumbSize / 2f - 1.dp.toPx()).roundToInt()
                    androidx.compose.ui.unit.IntOffset(x, y)
                }
            // Custom content takes the place of the default dot but uses the same size and offset,
            // so it follows the drag the same way.
            if (content != null) {
                Box(
                    modifier = thumbModifier,
                    contentAlignment = Alignment.Center
                ) {
                    content()
                }
            } else {
                Box(
                    modifier = thumbModifier
                        .clip(CircleShape)
                        .background(MyukoTheme.colorScheme.textAndIconColorPrimary)
                )
            }
        }
    }
}
