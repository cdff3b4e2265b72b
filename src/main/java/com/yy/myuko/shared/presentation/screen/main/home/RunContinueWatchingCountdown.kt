package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos

// Counts progress down from 1 to 0 frame by frame over the display duration, then calls the finish callback.
private suspend fun runContinueWatchingCountdown(
    running: Boolean,
    progress: MutableFloatState,
    currentOnFinished: State<() -> Unit>,
) {
    if (!running) return
    progress.floatValue = 1f
    val duration = CONTINUE_WATCHING_DISPLAY_DURATION
    val totalNanos = duration.inWholeNanoseconds
    // Elapsed time is measured from this first frame, not from the call.
    val startNanos = withFrameNanos { it }
    // A zero or negative duration finishes at once and avoids dividing by zero.
    if (totalNanos <= 0L) {
        currentOnFinished.value.invoke()
        return
    }
    while (true) {
        val elapsedNanos = withFrameNanos { it } - startNanos
        // At half the duration progress is 0.5; the clamp keeps late frames at 0.
        val next = (1.0 - elapsedNanos.toDouble() / totalNanos.toDouble())
            .toFloat()
            .coerceIn(0f, 1f)
        progress.floatValue = next
        if (elapsedNanos >= totalNanos) {
            // Reads the callback now so the latest one runs.
            currentOnFinished.value.invoke()
            break
        }
    }
}
