/*
 * Holds an optional app-level window size class and merges it into the Material adaptive info,
 * plus a shared insets value reachable as WindowInsets.Zero.
 */
package com.yy.myuko.core.ui.foundation.layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowSizeClass

val LocalAppWindowSizeClass = staticCompositionLocalOf<WindowSizeClass?> { null }

private val zeroInsets = WindowInsets(left = 0.dp)

val WindowInsets.Companion.Zero: WindowInsets
get() = zeroInsets

/**
 * Returns [currentWindowAdaptiveInfo] with its window size class replaced by
 * [LocalAppWindowSizeClass] when one is provided.
 */
@Composable
fun currentAppWindowAdaptiveInfo(): WindowAdaptiveInfo {
    val adaptiveInfo = currentWindowAdaptiveInfo()
    // With no class provided, the platform info is returned unchanged; otherwise only the size
    // class is replaced and the posture is kept.
    val known = LocalAppWindowSizeClass.current ?: return adaptiveInfo
    return WindowAdaptiveInfo(
        windowSizeClass = known,
        windowPosture = adaptiveInfo.windowPosture,
    )
}
