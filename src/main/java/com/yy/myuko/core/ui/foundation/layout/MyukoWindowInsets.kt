package com.yy.myuko.core.ui.foundation.layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

/**
 * The window insets the app lays out against, read during composition.
 */
object MyukoWindowInsets {
    val statusBars: WindowInsets
        @Composable get() = WindowInsets.statusBars

    val systemBars: WindowInsets
        @Composable get() = WindowInsets.systemBars

    val safeDrawing: WindowInsets
        @Composable get() = WindowInsets.safeDrawing

    /** Insets that keep content clear of the navigation bar. */
    @Composable
    fun forNavigationBar(): WindowInsets = WindowInsets.navigationBars
}
