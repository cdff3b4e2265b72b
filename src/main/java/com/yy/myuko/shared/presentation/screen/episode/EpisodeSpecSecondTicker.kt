package com.yy.myuko.shared.presentation.screen.episode

import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector

/** Emits immediately, then once per second while the coroutine is active. */
internal suspend fun FlowCollector<Unit>.emitEverySecond() {
    // The first tick is immediate, so collectors need not wait a second for it.
    emit(Unit)
    while (coroutineContext.isActive) {
        delay(1.seconds)
        emit(Unit)
    }
}
