/*
 * Holds a chosen item width and whether items at minimum width overflow the container.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.ui.unit.Dp

data class AdaptiveItemWidth(
    val itemWidth: Dp,
    val isOverflowing: Boolean,
)
