/*
 * Drops elements that arrive within the time window after the last emitted one, timing each
 * element by the wall clock.
 */
package com.yy.myuko.core.coroutines.flows

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Clock

fun <T> Flow<T>.throttle(timeWindow: Duration): Flow<T> = throttle { timeWindow }

fun <T> Flow<T>.throttle(timeWindow: () -> Duration): Flow<T> = flow {
    // Starting at 0 makes the first element's elapsed time the whole epoch, so it passes for any
    // realistic window.
    var lastElementTimestamp = 0L
    // The window is read once per collection
    val windowMillis = timeWindow().inWholeMilliseconds

    this@throttle.collect {
        val now = Clock.System.now().toEpochMilliseconds()
        val elapsed = now - lastElementTimestamp

        if (elapsed >= windowMillis) {
            emit(it)
            lastElementTimestamp = now
        }
    }
}
