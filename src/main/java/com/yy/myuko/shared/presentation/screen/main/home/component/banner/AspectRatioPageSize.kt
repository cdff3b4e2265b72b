package com.yy.myuko.shared.presentation.screen.main.home.component.banner

import androidx.compose.foundation.pager.PageSize
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Pages as wide as a [widthToHeight] picture whose height is at most [maxItemHeight], and never
 * wider than the pager.
 */
class AspectRatioPageSize(
    private val widthToHeight: Float,
    private val maxItemHeight: Dp,
) : PageSize {
    override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int =
        min(availableSpace, (maxItemHeight.toPx() * widthToHeight).roundToInt())
}
