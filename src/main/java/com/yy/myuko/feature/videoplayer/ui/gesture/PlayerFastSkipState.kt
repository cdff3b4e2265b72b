/*
 * Runs a long-press fast-forward gesture that either locks playback at a faster speed or, once
 * locked, temporarily boosts it and can restore normal speed. onLongPressStart records the current
 * speed, picks a pending action from lockState, opens an indicator session and raises the speed.
 * onLongPressDrag sets a ready flag when the vertical drag crosses a threshold, and onLongPressEnd
 * commits the action only if that flag is set, while cancelLongPress always reverts. Drag, end and
 * cancel do nothing unless a forward press has started.
 */
package com.yy.myuko.feature.videoplayer.ui.gesture

import androidx.compose.runtime.Stable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.openani.mediamp.features.PlaybackSpeed

/**
 * 长按快进状态机。
 * - 未锁定时以 fastForwardSpeed 快进，拖动到阈值后松手锁定为 2 倍速。
 * - 已锁定时临时加速到 3 倍，拖动到阈值后松手恢复正常速度。
 */
@Stable
internal class PlayerFastSkipState(
    private val playbackSpeed: PlaybackSpeed,
    private val gestureIndicatorState: GestureIndicatorState,
    private val scopeProvider: () -> CoroutineScope,
    private val lockState: PlayerFastSkipLockState,
    private val fastForwardSpeed: Float,
    private val onSpeedChangedProvider: () -> ((Float) -> Unit)?,
) {
    /**
     * Session id returned by startFastForward; it is passed back to stopFastForward so the
     * indicator session this press opened is the one that ends.
     */
    private var indicatorTicket: Int = 0
    /**
     * Read again at each forward press start, and used only when an uncommitted Lock is reverted.
     */
    private var originalSpeed: Float = playbackSpeed.value
    private var pendingAction: FastForwardAction = FastForwardAction.None
    /**
     * True while the last drag is past the threshold; onLongPressEnd uses it to decide whether to
     * commit.
     */
    private var actionReady: Boolean = false

    /**
     * Invoke returns Unit, which is non-null, so playbackSpeed.set runs only when the provider
     * gives no callback; with a callback, only the callback gets the value.
     */
    private fun changeSpeed(value: Float) {
        onSpeedChangedProvider()?.invoke(value)
            ?: playbackSpeed.set(value)
    }

    private fun finishLongPress(shouldCommitAction: Boolean) {
        val action = pendingAction
        if (action == FastForwardAction.None) return

        // Resetting before dispatch means a second end or cancel returns early at the None check.
        pendingAction = FastForwardAction.None
        actionReady = false
        gestureIndicatorState.stopFastForward(indicatorTicket)

        when (action) {
            FastForwardAction.Lock -> {
                if (shouldCommitAction) {
                    lockFastForward()
                } else {
                    // Not committed, so playback goes back to the speed it had when the press
                    // began.
                    changeSpeed(originalSpeed)
                }
            }

            FastForwardAction.TemporaryBoost -> {
                if (shouldCommitAction) {
                    restoreNormalSpeed()
                } else {
                    // The lock is still held, so an uncommitted boost drops back to the locked 2x
                    // rather than 1x.
                    changeSpeed(LOCKED_SPEED)
                }
            }

            FastForwardAction.None -> Unit
        }
    }

    private fun lockFastForward() {
        lockState.lock()
        changeSpeed(LOCKED_SPEED)
        // The speed changes at once; only the status message is shown in a coroutine from the
        // current scope.
        scopeProvider().launch {
            gestureIndicatorState.showFastForwardStatus(GestureIndicatorState.FastForwardMessage.Locked)
        }
    }

    private fun restoreNormalSpeed() {
        lockState.clear()
        changeSpeed(1.0f)
        scopeProvider().launch {
            gestureIndicatorState.showFastForwardStatus(GestureIndicatorState.FastForwardMessage.Restored)
        }
    }

    fun onLongPressStart(direction: SkipDirection) {
        when (direction) {
            SkipDirection.FORWARD -> {
                originalSpeed = playbackSpeed.value
                actionReady = false
                // For example, with the lock set at 2x, a press boosts to 3x, and releasing after
                // a large enough downward drag clears the lock and plays at 1x.
                pendingAction = if (lockState.isLocked) {
                    FastForwardAction.TemporaryBoost
                } else {
                    FastForwardAction.Lock
                }
                indicatorTicket = gestureIndicatorState.startFastForward(
                    when (pendingAction) {
                        FastForwardAction.Lock -> GestureIndicatorState.FastForwardMessage.SlideUpToLock
                        FastForwardAction.TemporaryBoost -> GestureIndicatorState.FastForwardMessage.SlideDownToRestore
                        FastForwardAction.None -> GestureIndicatorState.FastForwardMessage.SlideUpToLock
                    }
                )

                when (pendingAction) {
                    FastForwardAction.Lock -> changeSpeed(fastForwardSpeed)
                    FastForwardAction.TemporaryBoost -> changeSpeed(TEMPORARY_BOOST_SPEED)
                    FastForwardAction.None -> Unit
                }
            }

            SkipDirection.BACKWARD -> error("Backward skipping is not supported")
        }
    }

    fun onLongPressDrag(verticalDrag: Float, horizontalDistance: Float) {
        if (pendingAction == FastForwardAction.None) return

        // The threshold grows with horizontal distance and is at least 1. For example,
        // horizontalDistance = 10 gives 20, so Lock needs verticalDrag <= -20 and TemporaryBoost
        // needs verticalDrag >= 20. The floor keeps a zero or negative horizontalDistance from
        // making any tiny vertical move count.
        val threshold = maxOf(horizontalDistance * 2f, 1f)
        val nextReady = when (pendingAction) {
            FastForwardAction.Lock -> verticalDrag <= -threshold
            FastForwardAction.TemporaryBoost -> verticalDrag >= threshold
            FastForwardAction.None -> false
        }

        // The indicator is updated only when readiness flips, not on every drag event.
        if (nextReady != actionReady) {
            actionReady = nextReady
            gestureIndicatorState.updateFastForwardMessage(
                when (pendingAction) {
                    FastForwardAction.Lock -> {
                        if (nextReady) GestureIndicatorState.FastForwardMessage.ReleaseToLock
                        else GestureIndicatorState.FastForwardMessage.SlideUpToLock
                    }

                    FastForwardAction.TemporaryBoost -> {
                        if (nextReady) GestureIndicatorState.FastForwardMessage.ReleaseToRestore
                        else GestureIndicatorState.FastForwardMessage.SlideDownToRestore
                    }

                    // This return leaves onLongPressDrag entirely, skipping the update.
                    FastForwardAction.None -> return
                }
            )
        }
    }

    fun onLongPressEnd() {
        finishLongPress(actionReady)
    }

    fun cancelLongPress() {
        finishLongPress(false)
    }

    /**
     * Only the lock flag is cleared; the playback speed stays as it is.
     */
    fun clearLock() {
        lockState.clear()
    }

    companion object {
        private const val LOCKED_SPEED = 2.0f
        private const val TEMPORARY_BOOST_SPEED = 3.0f
    }
}
