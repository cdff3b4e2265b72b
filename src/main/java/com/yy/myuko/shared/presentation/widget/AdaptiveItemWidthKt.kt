/*
 * Sizes items in a row. decideAdaptiveItemWidth shares the container evenly, or falls back to the
 * minimum width when items would not fit. rememberWidestTextWidthWithPadding measures texts and
 * caches the widest width plus padding and margin.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun decideAdaptiveItemWidth(
    containerWidth: Dp,
    itemCount: Int,
    minItemWidth: Dp,
    horizontalPadding: Dp = 0.dp,
    itemSpacing: Dp = 0.dp,
): AdaptiveItemWidth {
    // A zero or negative count returns zero width, so no division by zero occurs.
    if (itemCount <= 0) return AdaptiveItemWidth(0.dp, false)
    val spacing = itemSpacing * (itemCount - 1).toFloat()
    // Example: a 300dp container, 3 items, 80dp minimum, 20dp padding and 8dp spacing need
    // 240+20+16=276 ≤ 300, so each item gets (300−20−16)/3 = 88dp.
    val isOverflowing = minItemWidth * itemCount.toFloat() + horizontalPadding + spacing > containerWidth
    val width =
        if (isOverflowing) minItemWidth else (containerWidth - horizontalPadding - spacing) / itemCount.toFloat()

    return AdaptiveItemWidth(width, isOverflowing)
}

@Composable
fun rememberWidestTextWidthWithPadding(
    texts: List<String>,
    textStyle: TextStyle,
    horizontalPadding: Dp,
    horizontalMargin: Dp,
    minWidth: Dp = 0.dp,
): Dp {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    return remember(
        texts,
        textStyle,
        horizontalPadding,
        horizontalMargin,
        minWidth,
        textMeasurer,
        density,
    ) {
        val widestTextWidth = texts
            .maxOfOrNull { textMeasurer.measure(it, textStyle).size.width }
            ?: 0
        maxOf(minWidth, with(density) { widestTextWidth.toDp() } + horizontalPadding + horizontalMargin)
    }
}
