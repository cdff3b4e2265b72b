/*
 * Bridges a TextFieldState to a value and callback pair; collection suspends until cancelled, and
 * the State wrappers let callers swap value or callback without restarting it.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 订阅 TextFieldState 的文本变化，并派发到 onValueChange。
 */
suspend fun collectTextChanges(
    state: TextFieldState,
    currentValue: State<String>,
    currentOnValueChange: State<(String) -> Unit>
) {
    snapshotFlow { state.text.toString() }
        .distinctUntilChanged()
        .collect { newText ->
            if (newText != currentValue.value) {
                // Text already equal to the caller's value is not reported back.
                currentOnValueChange.value.invoke(newText)
            }
        }
}
