/*
 * Renders a UniversalButton with the given text and reports each press as
 * SplashButtonEvent.Clicked.
 */
package com.yy.myuko.shared.presentation.screen.splash.component

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.widget.UniversalButton

@Composable
fun SplashButton(
    text: String,
    onClick: (SplashButtonEvent) -> Unit
) {
    UniversalButton(text) {
        onClick(SplashButtonEvent.Clicked)
    }
}
