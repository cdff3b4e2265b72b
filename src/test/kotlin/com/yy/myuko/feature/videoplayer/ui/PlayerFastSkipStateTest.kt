/*
 * Drives PlayerFastSkipState with a PlaybackSpeed whose value is a plain MutableStateFlow, so
 * every speed the state sets can be read back at once. The state shares a GestureIndicatorState
 * and a PlayerFastSkipLockState with the test. It gets its coroutine scope from an Unconfined
 * scope, which runs launched work in place. A long press goes through start, drag and then end or
 * cancel, and the tests read the speed, the indicator and the lock after each step. The last test
 * checks PlayerControllerState's visibility as an always-on request and the lock are set and
 * cleared.
 */
package com.yy.myuko.feature.videoplayer.ui

import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.gesture.SkipDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openani.mediamp.features.PlaybackSpeed

class PlayerFastSkipStateTest {
    /**
     * Starts at 1.25 so that a restore of the speed from before the press can be told apart from
     * 1.
     */
    private val speed = object : PlaybackSpeed {
        override val valueFlow = MutableStateFlow(1.25f)
        override fun set(speed: Float) {
            valueFlow.value = speed
        }
    }
    private val indicator = GestureIndicatorState()
    private val lock = PlayerFastSkipLockState()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * 3f is the boost speed applied while a press is held.
     */
    private val state = PlayerFastSkipState(speed, indicator, { scope }, lock, 3f, { null })

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun longPressSpeedsUpAndGoesBackUnlessDraggedToLock() {
        state.onLongPressStart(SkipDirection.FORWARD)
        assertEquals(3f, speed.value)
        assertEquals(GestureIndicatorState.State.FAST_FORWARD, indicator.state)
        state.onLongPressDrag(-5f, 10f) // threshold is 20, not reached
        state.onLongPressEnd()
        // With no lock, ending the press restores the speed from before it, 1.25.
        assertEquals(1.25f, speed.value)
        assertFalse(lock.isLocked)

        state.onLongPressStart(SkipDirection.FORWARD)
        // An offset of -25 passes the threshold of 20, so the indicator offers to lock.
        state.onLongPressDrag(-25f, 10f)
        assertEquals(GestureIndicatorState.FastForwardMessage.ReleaseToLock, indicator.fastForwardMessage)
        state.onLongPressEnd()
        assertTrue(lock.isLocked)
        // Releasing past the threshold locks, and the speed settles at 2 rather than the boost of
        // 3 or the earlier 1.25.
        assertEquals(2f, speed.value)
    }

    @Test
    fun whileLockedAPressBoostsAndADragRestoresNormalSpeed() {
        lock.lock()
        speed.set(2f)
        state.onLongPressStart(SkipDirection.FORWARD)
        assertEquals(3f, speed.value)
        state.cancelLongPress()
        // While locked, cancelling a press returns to the locked speed of 2 and keeps the lock.
        assertEquals(2f, speed.value)
        assertTrue(lock.isLocked)

        state.onLongPressStart(SkipDirection.FORWARD)
        // An offset of +25, the other way past the threshold, unlocks on release and sets the
        // speed to 1.
        state.onLongPressDrag(25f, 10f)
        state.onLongPressEnd()
        assertFalse(lock.isLocked)
        assertEquals(1f, speed.value)
    }

    @Test
    fun controllerStaysShownWhileARequestIsHeldAndShowsOnlyTheLockWhenLocked() {
        val controller = PlayerControllerState()
        // From the initial state, toggleFullVisible hides the controller.
        controller.toggleFullVisible()
        assertEquals(ControllerVisibility.Invisible, controller.visibility)
        val requester = controller.createAlwaysOnRequester()
        requester.request()
        assertEquals(ControllerVisibility.Visible, controller.visibility)
        controller.isLocked = true
        // The lock outranks the held request: only the lock control is shown.
        assertEquals(ControllerVisibility.LockOnly, controller.visibility)
        requester.cancelRequest()
        assertEquals(ControllerVisibility.Invisible, controller.visibility)
    }
}
