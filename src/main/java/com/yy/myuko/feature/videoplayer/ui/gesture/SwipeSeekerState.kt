package com.yy.myuko.feature.videoplayer.ui.gesture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import kotlin.math.roundToInt

/**
 * A horizontal swipe over the player that seeks: a swipe across the whole [screenWidthPx] moves
 * [SECONDS_PER_SCREEN_WIDTH] seconds, right forward and left back. The seek, in whole seconds, goes
 * to [onSeek] when the finger lifts; a swipe that rounds to 0 seconds seeks nothing.
 */
@Stable
class SwipeSeekerState(
    private val screenWidthPx: Int,
    private val onSeek: (deltaSeconds: Int) -> Unit,
) {
    var isSeeking: Boolean by mutableStateOf(false)
        private set

    /** The seek the current swipe would make, in seconds. */
    var deltaSeconds: Int by mutableIntStateOf(0)
        private set

    private var offsetPx: Float = 0f

    fun onSwipeStarted() {
        isSeeking = true
        offsetPx = 0f
        deltaSeconds = 0
    }

    fun onSwipeOffset(deltaPx: Float) {
        if (!isSeeking) return
        offsetPx += deltaPx
        deltaSeconds = (offsetPx / screenWidthPx.coerceAtLeast(1) * SECONDS_PER_SCREEN_WIDTH).roundToInt()
    }

    fun onSwipeStopped() {
        if (!isSeeking) return
        val seconds = deltaSeconds
        onSwipeCancelled()
        if (seconds != 0) onSeek(seconds)
    }

    /** Seeks [deltaSeconds] at once (a key press). */
    fun seekBy(deltaSeconds: Int) {
        if (deltaSeconds != 0) onSeek(deltaSeconds)
    }

    /** Ends the swipe without seeking. */
    fun onSwipeCancelled() {
        isSeeking = false
        offsetPx = 0f
        deltaSeconds = 0
    }

    companion object {
        const val SECONDS_PER_SCREEN_WIDTH: Int = 90
    }
}

/** A seeker over [screenWidthPx]; the latest [onSeek] is the one called. */
@Composable
fun rememberSwipeSeekerState(
    screenWidthPx: Int,
    onSeek: (deltaSeconds: Int) -> Unit,
): SwipeSeekerState {
    val latestOnSeek by rememberUpdatedState(onSeek)
    return remember(screenWidthPx) { SwipeSeekerState(screenWidthPx) { latestOnSeek(it) } }
}
