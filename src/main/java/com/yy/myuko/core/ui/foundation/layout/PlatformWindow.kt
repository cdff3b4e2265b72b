package com.yy.myuko.core.ui.foundation.layout

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.yy.myuko.core.system.window.PlatformWindow

/** The window the composition draws in. */
val LocalPlatformWindow: ProvidableCompositionLocal<PlatformWindow> = staticCompositionLocalOf { PlatformWindow() }
