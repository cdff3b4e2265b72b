/*
 * Holds the center, radius, opacity and Compose blur size of one glow circle.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.ui.unit.Dp

internal data class WatchCardGlowCircle(
    val centerX: Float,
    val centerY: Float,
    val radius: Float,
    val alpha: Float,
    val blur: Dp,
)
