package com.yy.myuko.core.ui.foundation.extension

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * Reports each edit of [textFieldState] to [onTextChanged]; the text at first composition is not
 * reported.
 */
@Composable
fun TextFieldSyncEffect(
    textFieldState: TextFieldState,
    onTextChanged: (String) -> Unit,
) {
    val currentOnTextChanged by rememberUpdatedState(onTextChanged)
    LaunchedEffect(textFieldState) {
        snapshotFlow { textFieldState.text.toString() }
            .distinctUntilChanged()
            .drop(1)
            .collect { currentOnTextChanged(it) }
    }
}

/**
 * Keeps [textFieldState] and [text], the text held by the screen's state, in step both ways: a new
 * [text] replaces the field's content, and an edit of the field that differs from [text] goes to
 * [onTextChanged].
 */
@Composable
fun TextFieldSyncEffect(
    textFieldState: TextFieldState,
    text: String,
    onTextChanged: (String) -> Unit,
) {
    // The text last set from the screen's state or last reported through onTextChanged.
    val syncedText = remember { mutableStateOf(text) }
    val currentOnTextChanged by rememberUpdatedState(onTextChanged)
    LaunchedEffect(textFieldState, text) {
        syncedText.value = text
        if (textFieldState.text.toString() != text) {
            textFieldState.setTextAndPlaceCursorAtEnd(text)
        }
    }
    LaunchedEffect(textFieldState) {
        snapshotFlow { textFieldState.text.toString() }
            .distinctUntilChanged()
            .collect {
                if (it != syncedText.value) {
                    syncedText.value = it
                    currentOnTextChanged(it)
                }
            }
    }
}
