package com.yy.myuko.core.ui.foundation.effect

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager

/**
 * Clears the focus when the soft keyboard hides, so no text field stays focused without it.
 */
@Composable
fun ClearFocusOnImeHiddenEffect() {
    val focusManager = LocalFocusManager.current
    OnImeChangedEffect { isImeVisible ->
        if (!isImeVisible) focusManager.clearFocus()
    }
}
