package com.yy.myuko.testing

import android.os.Looper
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (where the view models' state machines run), its clock moved on so delays
 * elapse, until [probe] gives a value, for at most [timeoutMs].
 */
fun <T : Any> runMainUntilValue(what: String = "a value", timeoutMs: Long = 10_000, probe: () -> T?): T =
    runMain(timeoutMs, { what }, probe)

/** Runs the main looper as [runMainUntilValue] does until [condition] holds. */
fun runMainUntil(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
    runMain(timeoutMs, { what }) { if (condition()) Unit else null }
}

private fun <T : Any> runMain(timeoutMs: Long, what: () -> String, probe: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        probe()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out after ${timeoutMs}ms waiting for ${what()}" }
        Thread.sleep(5)
    }
}

/** Collects a view model's effects from now on, and runs the main looper until a condition holds. */
class EffectDriver<E>(sideEffects: Flow<E>) {
    private val collected = CopyOnWriteArrayList<E>()
    val effects: List<E> get() = collected
    private val job = CoroutineScope(Dispatchers.Unconfined).launch { sideEffects.collect { collected += it } }

    fun until(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        runMain(timeoutMs, { "$what; effects=$collected" }) { if (condition()) Unit else null }
    }

    fun close() = job.cancel()
}
