package com.yy.myuko.core.ui.foundation.overlay

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * A QueueOverlay inside OverlayHost: queued requests show one at a time, oldest first, each
 * caller gets its overlay's result, and a request past its time limit gets the timeout result.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class QueueOverlayTest {

    private class PromptOverlay : QueueOverlay<String, Int>() {
        override val timeoutResult: Int = -1
        override val timeoutMs: Long = 10_000L

        /** The event on screen after each composition, and how to answer it. */
        var showing: String? = null
        var answer: ((Int) -> Unit)? = null

        @Composable
        override fun Overlay(event: String, onComplete: (Int) -> Unit) {
            SideEffect {
                showing = event
                answer = onComplete
            }
        }
    }

    /** The callers run here, on virtual time of their own. */
    private val callers = TestScope()
    private val overlay = PromptOverlay()

    /** Runs the callers and the main looper until [condition] holds or five seconds have passed. */
    private fun settleUntil(condition: () -> Boolean) {
        repeat(100) {
            callers.runCurrent()
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun queuedRequestsShowOneAtATimeAndTimeOutWhenUnanswered() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { OverlayHost(listOf(overlay)) {} }

        val first = callers.async { overlay.request("first") }
        val second = callers.async { overlay.request("second") }
        settleUntil { overlay.showing != null }
        assertEquals("first", overlay.showing)

        overlay.answer!!(1)
        settleUntil { overlay.showing != "first" }
        assertEquals("second", overlay.showing)
        assertEquals(1, first.getCompleted())
        assertTrue(second.isActive)

        // The second request is never answered: past its time limit it gets the timeout result
        // and leaves the queue, so a new request shows next.
        callers.advanceTimeBy(10_001L)
        callers.runCurrent()
        assertEquals(-1, second.getCompleted())

        val third = callers.async { overlay.request("third") }
        settleUntil { overlay.showing != "second" }
        assertEquals("third", overlay.showing)
        third.cancel()
    }
}
