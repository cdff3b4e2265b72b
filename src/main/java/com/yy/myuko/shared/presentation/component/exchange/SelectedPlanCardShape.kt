/*
 * Draws a rounded card with a downward triangular pointer centred under it to mark the selected
 * plan. The body is shortened by the pointer's height, so the whole outline, pointer included,
 * fits in the given size.
 */
package com.yy.myuko.shared.presentation.component.exchange

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * 选中兑换卡片的形状，底部中间有一个倒三角形延伸区域。
 */
internal data class SelectedPlanCardShape(
    private val cornerSize: CornerSize,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val notchHeight = with(density) { PlanCardNotchHeight.toPx() }
        val notchWidthPx = with(density) { PlanCardNotchWidth.toPx() }
        // The corner is resolved against the shortened body, so a percentage corner is measured
        // from the body rather than the full height.
        val radiusPx = cornerSize.toPx(Size(size.width, size.height - notchHeight), density)

        val path = Path().apply {
            // 圆角矩形主体（高度缩减以为尖端留出空间）
            addRoundRect(
                RoundRect(
                    left = 0f,
                    top = 0f,
                    right = size.width,
                    bottom = size.height - notchHeight,
                    cornerRadius = CornerRadius(radiusPx),
                )
            )
            // 向下延伸的倒三角形
            moveTo((size.width - notchWidthPx) / 2f, size.height - notchHeight)
            // The tip sits at the bottom centre and the base lies on the body's bottom edge. For
            // example, a 100 px card with a 20 px notch has its base from x 40 to x 60.
            lineTo(size.width / 2f, size.height)
            lineTo((size.width + notchWidthPx) / 2f, size.height - notchHeight)
            close()
        }
        return Outline.Generic(path)
    }
}
