package com.yy.myuko.core.ui.foundation.extension

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.abs

/** Beyond this many items away, the scroll jumps most of the way before animating. */
private const val SMOOTH_SCROLL_MAX_ITEMS = 10

/**
 * Animates the list to [index]. From far away it first jumps to within a few items of [index], so
 * the animation is short whatever the distance.
 */
suspend fun LazyListState.animateScrollToItemSmoothly(index: Int) {
    val distance = firstVisibleItemIndex - index
    if (abs(distance) > SMOOTH_SCROLL_MAX_ITEMS) {
        scrollToItem(if (distance > 0) index + SMOOTH_SCROLL_MAX_ITEMS else index - SMOOTH_SCROLL_MAX_ITEMS)
    }
    animateScrollToItem(index)
}
