package com.yy.myuko.account

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/**
 * Collects a view model's effects and runs the main looper (where its state machine runs) until a
 * condition holds.
 */
class ViewModelDriver<E>(sideEffects: Flow<E>) {
    val effects = mutableListOf<E>()
    private val job = CoroutineScope(Dispatchers.Unconfined).launch { sideEffects.collect { effects += it } }

    fun until(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; effects=$effects" }
            Thread.sleep(10)
        }
    }

    fun close() = job.cancel()
}
