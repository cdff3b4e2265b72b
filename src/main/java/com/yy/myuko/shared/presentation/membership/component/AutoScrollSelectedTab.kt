package com.yy.myuko.shared.presentation.membership.component

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Where a tab lies in its horizontally scrolling row: its [left] edge and [width], in pixels. */
data class TabBounds(val left: Float, val width: Int)

/**
 * Scrolls a tab row ([scrollState], [rowWidth] pixels wide) just far enough that the tab at
 * [selectedIndex] is wholly in view, once that tab's [tabBounds] are known.
 */
@Composable
fun AutoScrollSelectedTab(
    selectedIndex: Int,
    scrollState: ScrollState,
    tabBounds: Map<Int, TabBounds>,
    rowWidth: Int,
) {
    val bounds = tabBounds[selectedIndex]
    LaunchedEffect(selectedIndex, bounds, rowWidth) {
        if (bounds == null || rowWidth <= 0) return@LaunchedEffect
        val start = bounds.left.toInt()
        val end = start + bounds.width
        when {
            start < scrollState.value -> scrollState.animateScrollTo(start)
            end > scrollState.value + rowWidth -> scrollState.animateScrollTo(end - rowWidth)
        }
    }
}
