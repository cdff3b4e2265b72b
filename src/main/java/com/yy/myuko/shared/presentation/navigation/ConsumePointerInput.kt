package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Swallows every pointer event before the content sees it while [consume] holds true; the state is
 * read per event, so flipping it needs no recomposition.
 */
fun Modifier.consumePointerInputWhen(consume: State<Boolean>): Modifier =
    pointerInput(consume) {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                if (consume.value) {
                    event.changes.forEach { it.consume() }
                }
            }
        }
    }
