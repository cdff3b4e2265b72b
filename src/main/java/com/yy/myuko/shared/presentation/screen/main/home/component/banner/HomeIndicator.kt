/*
 * Draws a row of dots by passing its colors, size, spacing, dot count and selected index straight
 * to DotIndicator, with a half-transparent white default for unselected dots.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.yy.myuko.shared.presentation.widget.DotIndicator

@Composable
fun HomeIndicator(
    color: Color = Color(0xFF11D8FF),
    defaultColor: Color = Color(0xFFFFFFFF).copy(alpha = 0.5f),
    dotSize: Dp,
    space: Dp,
    count: Int = 5,
    currentIndex: Int = 0,
) {
    // Parameters are renamed here: color becomes selectedColor and space becomes dotSpace.
    DotIndicator(
        modifier = Modifier,
        dotCount = count,
        currentPage = currentIndex,
        defaultColor = defaultColor,
        selectedColor = color,
        dotSize = dotSize,
        dotSpace = space,
    )
}
