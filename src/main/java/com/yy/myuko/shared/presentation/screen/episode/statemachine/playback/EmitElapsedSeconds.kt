package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.core.platform.currentTimeMillis
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.seconds

internal suspend fun FlowCollector<Long>.emitElapsedSeconds() {
    val startedAt = currentTimeMillis()
    delay(1.seconds)
    while (true) {
        // Emits whole seconds since start, about once a second, until cancelled. The first value is
        // 1.
        emit((currentTimeMillis() - startedAt) / 1000)
        delay(1.seconds)
    }
}
