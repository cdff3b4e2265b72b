/*
 * Follows the keyboard's visibility from the window insets at each composition and reports its
 * changes to the latest callback.
 */
package com.yy.myuko.core.ui.foundation.effect

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * Calls [onChanged] each time the soft keyboard shows or hides; the state at first composition is
 * not reported.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OnImeChangedEffect(onChanged: (isImeVisible: Boolean) -> Unit) {
    val isImeVisible = WindowInsets.isImeVisible
    // Kept in state so the one long-lived effect reads each new value without restarting.
    val currentIsImeVisible by rememberUpdatedState(isImeVisible)
    val currentOnChanged by rememberUpdatedState(onChanged)
    LaunchedEffect(Unit) {
        // The first emitted value is dropped, so the starting state goes unreported: false, true,
        // false reports true then false.
        snapshotFlow { currentIsImeVisible }
            .distinctUntilChanged()
            .drop(1)
            .collect { currentOnChanged(it) }
    }
}
