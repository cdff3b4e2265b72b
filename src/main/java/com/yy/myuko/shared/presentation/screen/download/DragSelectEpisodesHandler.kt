/*
 * Turns a long press followed by a drag over the episode grid into range-selection callbacks. Each
 * pointer offset is shifted by the container position and matched against per-episode bounds. The
 * first episode hit sets the fixed start of the range and whether the drag selects or deselects.
 * Each later episode reached reports the range from that start to it. Drag state lives in locals
 * of one invocation and is cleared when the drag ends or is cancelled.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The values are read through State, so each gesture callback sees the bounds, selection and
 * callback current at that moment rather than ones captured at construction.
 */
internal class DragSelectEpisodesHandler(
    private val latestBounds: State<Map<Int, Rect>>,
    private val containerPosition: MutableState<Offset>,
    private val latestSelection: State<Set<Int>>,
    private val latestOnSelectRange: State<(Int, Int, Boolean) -> Unit>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        var dragStartIndex: Int? = null
        var dragLastIndex: Int? = null
        var dragSelectedState = true
        detectDragGesturesAfterLongPress(
            onDragStart = { offset ->
                episodeAt(
                    latestBounds.value,
                    containerPosition.value + offset,
                )?.let { excelCellNum ->
                    dragStartIndex = excelCellNum
                    dragLastIndex = excelCellNum
                    // Dragging from an unselected episode selects, from a selected one deselects
                    dragSelectedState = excelCellNum !in latestSelection.value
                    latestOnSelectRange.value(excelCellNum, excelCellNum, dragSelectedState)
                }
            },
            onDragEnd = {
                dragStartIndex = null
                dragLastIndex = null
            },
            onDragCancel = {
                dragStartIndex = null
                dragLastIndex = null
            },
            onDrag = { change, _ ->
                val startIndex = dragStartIndex
                if (startIndex != null) {
                    episodeAt(
                        latestBounds.value,
                        containerPosition.value + change.position,
                    )?.let { currentIndex ->
                        if (currentIndex != dragLastIndex) {
                            // A call is made only when the pointer enters a different episode. For
                            // example, after starting on 1, moving within 3 repeats nothing, and
                            // reaching 5 reports (1, 5, state).
                            dragLastIndex = currentIndex
                            latestOnSelectRange.value(startIndex, currentIndex, dragSelectedState)
                        }
                        // The change is consumed only while over an episode. Between cells it is
                        // left unconsumed and the last reported range stands.
                        change.consume()
                    }
                }
            },
        )
    }
}

/** The episode number whose bounds contain [position] (both in the same coordinates), or null between cells. */
internal fun episodeAt(bounds: Map<Int, Rect>, position: Offset): Int? =
    bounds.entries.firstOrNull { (_, rect) -> rect.contains(position) }?.key
