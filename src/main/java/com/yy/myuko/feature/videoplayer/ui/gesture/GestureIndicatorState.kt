package com.yy.myuko.feature.videoplayer.ui.gesture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/**
 * The transient hint drawn over the player: paused/resumed after a long gesture, and the long-press
 * fast-forward prompts. Each show takes a ticket; hiding with an older ticket leaves a newer hint
 * alone.
 */
@Stable
class GestureIndicatorState {
    enum class State {
        HIDDEN,
        PAUSED_LONG,
        RESUMED_LONG,
        FAST_FORWARD,
    }

    enum class FastForwardMessage(val text: String) {
        SlideUpToLock("上滑锁定 2 倍速"),
        ReleaseToLock("松手锁定 2 倍速"),
        Locked("已锁定 2 倍速"),
        SlideDownToRestore("下滑恢复正常速度"),
        ReleaseToRestore("松手恢复正常速度"),
        Restored("已恢复正常速度"),
    }

    var state: State by mutableStateOf(State.HIDDEN)
        private set

    var fastForwardMessage: FastForwardMessage by mutableStateOf(FastForwardMessage.SlideUpToLock)
        private set

    private var ticket: Int = 0

    private fun show(state: State): Int {
        this.state = state
        return ++ticket
    }

    private fun hide(ticket: Int) {
        if (this.ticket == ticket) state = State.HIDDEN
    }

    suspend fun showPausedLong() {
        val shown = show(State.PAUSED_LONG)
        delay(SHORT_HINT_MILLIS)
        hide(shown)
    }

    suspend fun showResumedLong() {
        val shown = show(State.RESUMED_LONG)
        delay(SHORT_HINT_MILLIS)
        hide(shown)
    }

    /** Shows [message] until [stopFastForward] is called with the returned ticket. */
    fun startFastForward(message: FastForwardMessage): Int {
        fastForwardMessage = message
        return show(State.FAST_FORWARD)
    }

    /** Changes the prompt of the fast-forward hint on screen, if one is shown. */
    fun updateFastForwardMessage(message: FastForwardMessage) {
        if (state == State.FAST_FORWARD) fastForwardMessage = message
    }

    fun stopFastForward(ticket: Int) {
        hide(ticket)
    }

    /** Shows [message] (locked / restored) for a moment. */
    suspend fun showFastForwardStatus(message: FastForwardMessage) {
        val shown = startFastForward(message)
        delay(SHORT_HINT_MILLIS)
        hide(shown)
    }

    private companion object {
        const val SHORT_HINT_MILLIS = 1_000L
    }
}

@Composable
fun rememberGestureIndicatorState(): GestureIndicatorState = remember { GestureIndicatorState() }
