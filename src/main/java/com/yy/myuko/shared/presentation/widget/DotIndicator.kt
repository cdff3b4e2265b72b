/*
 * Draws a row of round dots for a pager, with one dot in the selected colour.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 圆点页码指示器：[dotCount] 个圆点，第 [currentPage] 个用 [selectedColor]。
 */
@Composable
fun DotIndicator(
    dotCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    defaultColor: Color = Color.White.copy(alpha = 0.5f),
    selectedColor: Color = Color.White,
    dotSize: Dp = 5.dp,
    dotSpace: Dp = 6.dp,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(dotSpace)) {
        // With dotCount 3 and currentPage 1, the second dot is selected. A currentPage outside 0
        // until dotCount selects no dot, and a dotCount of zero or less draws nothing.
        repeat(dotCount) { index ->
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .background(if (index == currentPage) selectedColor else defaultColor, CircleShape),
            )
        }
    }
}
