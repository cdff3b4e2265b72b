/*
 * Does nothing with pointer input: invoke returns at once, so no gesture is read or consumed here.
 */
package com.yy.myuko.feature.videoplayer.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object TopControllerPointerHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Handles no gestures.
    }
}
