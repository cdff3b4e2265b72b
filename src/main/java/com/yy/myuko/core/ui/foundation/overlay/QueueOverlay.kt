package com.yy.myuko.core.ui.foundation.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout

/**
 * Reusable [OverlayProvider] that answers requests of type [E] with a result [R] through an
 * overlay. Requests queue up and their overlays show one at a time, oldest first; each request
 * suspends until its overlay completes, its time runs out, or its caller is cancelled.
 */
abstract class QueueOverlay<E : Any, R> : OverlayProvider {
    /** One queued request and the result its caller waits for. */
    class Entry<E, R>(
        val event: E,
        internal val result: CompletableDeferred<R> = CompletableDeferred(),
    )

    private val queue = MutableStateFlow<List<Entry<E, R>>>(emptyList())

    /** Result reported when a request times out. */
    abstract val timeoutResult: R

    /** Longest time, in milliseconds, a request waits for its overlay to complete. */
    abstract val timeoutMs: Long

    /** Renders the overlay for [event]; [onComplete] hands back the result and closes it. */
    @Composable
    abstract fun Overlay(
        event: E,
        onComplete: (R) -> Unit,
    )

    /**
     * Queues [event] and suspends until its overlay completes. The time limit runs from the call,
     * so it includes the wait behind earlier requests.
     */
    open suspend fun request(event: E): R {
        val entry = Entry<E, R>(event)
        queue.update { it + entry }
        return try {
            withTimeout(timeoutMs) { entry.result.await() }
        } catch (e: TimeoutCancellationException) {
            timeoutResult
        } finally {
            // Leaves the queue however the wait ended, so the next request's overlay shows.
            queue.update { it - entry }
        }
    }

    @Composable
    final override fun Content() {
        val entries by queue.collectAsState()
        val head = entries.firstOrNull() ?: return
        // Keyed on the entry, so the next request's overlay starts with fresh state.
        key(head) {
            Overlay(event = head.event) { result ->
                head.result.complete(result)
                queue.update { it - head }
            }
        }
    }
}
