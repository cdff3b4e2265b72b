package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.Composable

/**
 * A route that brings its own Compose side effect, run by its destination before the screen.
 */
interface RouteComposeEffect {
    @Composable
    fun ComposeEffect()
}
