package com.yy.myuko.core.ui.foundation.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.yy.myuko.core.platform.findActivity

/**
 * Draws the status bar icons light on a dark theme ([isDark] true) and dark on a light one.
 */
@Composable
fun StatusBarAppearanceEffect(isDark: Boolean) {
    val view = LocalView.current
    SideEffect {
        val window = view.context.findActivity()?.window ?: return@SideEffect
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !isDark
    }
}

/**
 * Draws the status bar icons light while this stays in composition, for screens with a dark
 * background whatever the theme; the previous appearance comes back afterwards.
 */
@Composable
fun DarkStatusBarAppearance() {
    val view = LocalView.current
    DisposableEffect(view) {
        val window = view.context.findActivity()?.window
        val controller = window?.let { WindowCompat.getInsetsController(it, view) }
        val previous = controller?.isAppearanceLightStatusBars
        controller?.isAppearanceLightStatusBars = false
        onDispose {
            if (previous != null) controller?.isAppearanceLightStatusBars = previous
        }
    }
}
