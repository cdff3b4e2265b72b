/*
 * Holds an always-on request for the length of each touch gesture: request is made when the first
 * event has every pointer pressed, and cancelRequest follows once no pointer is pressed.
 */
package com.yy.myuko.feature.videoplayer.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class BottomControllerPointerHandler(
    private val alwaysOnRequester: AlwaysOnRequester,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Dispatch on finger down and up.
        awaitEachGesture {
            val down = awaitPointerEvent()
            if (down.changes.all { it.pressed }) {
                alwaysOnRequester.request()
            }

            var event = awaitPointerEvent()
            // Multi-finger gestures end only after the last finger lifts.
            while (event.changes.any { it.pressed }) {
                event = awaitPointerEvent()
            }

            alwaysOnRequester.cancelRequest()
        }
    }
}
