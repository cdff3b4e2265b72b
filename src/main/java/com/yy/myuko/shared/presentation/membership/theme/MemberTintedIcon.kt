/*
 * Draws a vector icon filled with member colors. The icon is painted in black inside an offscreen
 * layer, then a solid or gradient brush is drawn over it with SrcIn, so the colors take the icon's
 * shape.
 */
package com.yy.myuko.shared.presentation.membership.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 用会员色着色的图标：一个颜色时纯色填充，多个颜色时按横向渐变填充（SrcIn 混合到图标形状上）。
 * [tint] 为空时按图标本身的颜色绘制。
 */
@Composable
fun MemberTintedIcon(
    imageVector: ImageVector,
    tint: List<Color>,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // An empty tint draws the icon in its own colors, skipping the layer.
    if (tint.isEmpty()) {
        Icon(imageVector = imageVector, contentDescription = contentDescription, modifier = modifier, tint = Color.Unspecified)
        return
    }
    // One color fills flat; several spread from left to right.
    val brush: Brush = if (tint.size == 1) SolidColor(tint.first()) else Brush.horizontalGradient(tint)
    Box(
        modifier = modifier
            // Offscreen so the SrcIn fill only lands on the icon's own pixels.
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithContent {
                drawContent()
                drawRect(brush, blendMode = BlendMode.SrcIn)
            },
    ) {
        // Black only supplies opaque pixels; SrcIn replaces the color, so any opaque tint would
        // do.
        Icon(imageVector = imageVector, contentDescription = contentDescription, tint = Color.Black)
    }
}
