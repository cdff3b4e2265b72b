package com.yy.myuko.feature.dynamiclayout.models

import androidx.compose.runtime.Composable

/**
 * Base interface for all dynamic components.
 */
interface DynamicComponent<P : ComponentProperties> {
    /**
     * Compose entry points take the current Composer and the caller's changed bitmask.
     */
    @Composable
    fun Render()

    val properties: P
        @Composable get

    val type: String
}
