/*
 * Consumes every pointer change in an endless loop, ending only when the surrounding pointer-input
 * coroutine is cancelled.
 */
package com.yy.myuko.shared.presentation.screen.main

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.consumePointerEvents() {
    while (true) {
        val event = awaitPointerEvent()
        event.changes.forEach { it.consume() }
    }
}
