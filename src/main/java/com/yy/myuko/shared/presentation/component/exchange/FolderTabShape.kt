/*
 * Builds the outline of a folder-style tab with a flat bottom, rounded top corners and optional
 * shoulders that flare out into the baseline on either side. Every coordinate comes from a design
 * 42 units high and is scaled by height / 42, so the width only shifts the right-hand points. The
 * path starts at the bottom-left, runs across the top and down the right side, then closes along
 * the bottom.
 */
package com.yy.myuko.shared.presentation.component.exchange

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * 文件夹标签形状：底部平直，左上角、右上角为圆角，尺寸按高度 42 等比缩放
 * 可选地在两侧左右添加倒置曲线肩膀
 * @param hasLeftShoulder 是否在标签左侧添加弯曲肩膀
 * @param hasRightShoulder 是否在标签右侧添加弯曲肩膀
 */
internal data class FolderTabShape(
    private val hasLeftShoulder: Boolean,
    private val hasRightShoulder: Boolean,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val height = size.height
        val width = size.width
        // The 12-unit corner scales with height, so a tab 21 px tall gets a 6 px corner.
        val cornerRadius = 12f * (height / 42f)

        val path = Path()

        // 起点：左下角
        path.moveTo(0f, height)

        // 左侧肩膀区域
        if (hasLeftShoulder) {
            // The shoulder leaves the bottom-left corner, curves up into a slanted left edge, then
            // rounds into the top edge at 20.911 units.
            path.cubicTo(
                x1 = 3.402f * (height / 42f),
                y1 = height,
                x2 = 6.246f * (height / 42f),
                y2 = 39.414f * (height / 42f),
                x3 = 6.569f * (height / 42f),
                y3 = 36.027f * (height / 42f),
            )
            path.lineTo(
                x = 8.965f * (height / 42f),
                y = 10.862f * (height / 42f),
            )
            path.cubicTo(
                x1 = 9.552f * (height / 42f),
                y1 = 4.703f * (height / 42f),
                x2 = 14.725f * (height / 42f),
                y2 = 0f,
                x3 = 20.911f * (height / 42f),
                y3 = 0f,
            )
        } else {
            // Without a shoulder, the left edge rises straight up to the corner radius before it
            // curves into the top.
            path.lineTo(0f, cornerRadius)
            path.cubicTo(
                x1 = 0f,
                y1 = 5.373f * (height / 42f),
                x2 = 5.373f * (height / 42f),
                y2 = 0f,
                x3 = cornerRadius,
                y3 = 0f,
            )
        }

        // 右上角区域
        if (hasRightShoulder) {
            // This mirrors the left shoulder: the top edge stops 20.911 units from the right, then
            // the curve and the slant drop to the bottom-right corner.
            path.lineTo(
                x = width - 20.911f * (height / 42f),
                y = 0f,
            )
            path.cubicTo(
                x1 = width - 14.725f * (height / 42f),
                y1 = 0f,
                x2 = width - 9.552f * (height / 42f),
                y2 = 4.703f * (height / 42f),
                x3 = width - 8.965f * (height / 42f),
                y3 = 10.862f * (height / 42f),
            )
            path.lineTo(
                x = width - 6.569f * (height / 42f),
                y = 36.027f * (height / 42f),
            )
            path.cubicTo(
                x1 = width - 6.246f * (height / 42f),
                y1 = 39.414f * (height / 42f),
                x2 = width - 3.402f * (height / 42f),
                y2 = height,
                x3 = width,
                y3 = height,
            )
        } else {
            path.lineTo(width - cornerRadius, 0f)
            path.cubicTo(
                x1 = width - 5.373f * (height / 42f),
                y1 = 0f,
                x2 = width,
                y2 = 5.373f * (height / 42f),
                x3 = width,
                y3 = cornerRadius,
            )
            // Only the plain side needs this drop to the bottom, because the shoulder branch
            // already ends at (width, height).
            path.lineTo(width, height)
        }

        // Closing the path draws the flat bottom edge back to the start.
        path.close()
        return Outline.Generic(path)
    }
}
