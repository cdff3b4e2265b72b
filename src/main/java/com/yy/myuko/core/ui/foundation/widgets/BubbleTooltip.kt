/*
 * Draws tooltip bubbles: BubbleShape outlines a rounded rectangle with a triangular arrow on one
 * edge, and BubbleTooltip paints that shape behind text, padding the text so it clears the arrow.
 * The body rectangle is shrunk by the arrow height on the arrow's edge, and the triangle fills
 * that gap, so the outline stays inside the measured size. Start and end flip with layout
 * direction: a start-side arrow sits on the left in LTR and on the right in RTL.
 */
package com.yy.myuko.core.ui.foundation.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * Sizes shared by BubbleShape's defaults and BubbleTooltip's padding.
 */
object BubbleTooltipDefaults {
    /** Distance from the bubble's corner edge to the arrow's near side. */
    val arrowOffset: Dp = 8.dp

    /** Width of the arrow's base. */
    val arrowWidth: Dp = 12.dp

    /** How far the arrow sticks out of the bubble. */
    val arrowHeight: Dp = 6.dp

    /**
     * Used for all four corners of the body rectangle.
     */
    val cornerRadius: Dp = 6.dp
}

/**
 * A rounded bubble with an arrow on one edge; [arrowDirection] names the edge and the arrow's place
 * on it. The arrow is drawn inside the shape's bounds, so content needs padding on that side.
 */
class BubbleShape(
    private val arrowDirection: ArrowDirection = ArrowDirection.BottomStart,
    private val arrowOffset: Dp = BubbleTooltipDefaults.arrowOffset,
    private val arrowWidth: Dp = BubbleTooltipDefaults.arrowWidth,
    private val arrowHeight: Dp = BubbleTooltipDefaults.arrowHeight,
    private val cornerRadius: Dp = BubbleTooltipDefaults.cornerRadius,
) : Shape {
    /**
     * Each Dp setting becomes pixels at the given density; for example, an arrowHeight of 6.dp at
     * density 2 becomes 12 px.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val offset = with(density) { arrowOffset.toPx() }
        val width = with(density) { arrowWidth.toPx() }
        val height = with(density) { arrowHeight.toPx() }
        val radius = with(density) { cornerRadius.toPx() }
        // For BottomStart in a 100×40 px box with a 6 px arrow, the body is (0, 0, 100, 34): only
        // the arrow's edge is cut back. A start-edge arrow in RTL cuts the right side instead.
        val body = Rect(
            left = if (arrowDirection.isStartEdge && layoutDirection == LayoutDirection.Ltr ||
                arrowDirection.isEndEdge && layoutDirection == LayoutDirection.Rtl) height else 0f,
            top = if (arrowDirection.isTopEdge) height else 0f,
            right = size.width - if (arrowDirection.isEndEdge && layoutDirection == LayoutDirection.Ltr ||
                arrowDirection.isStartEdge && layoutDirection == LayoutDirection.Rtl) height else 0f,
            bottom = size.height - if (arrowDirection.isBottomEdge) height else 0f,
        )
        // The triangle is a second figure in the same path and meets the body along its base, so
        // filling the path fills both.
        val path = Path().apply {
            addRoundRect(RoundRect(body, CornerRadius(radius)))
            if (arrowDirection.isHorizontalEdge) {
                // Position along the edge, measured from the start side.
                val startX = when (arrowDirection) {
                    // Centred: a 100 px width and a 12 px arrow give startX 44.
                    ArrowDirection.TopCenter, ArrowDirection.BottomCenter -> (size.width - width) / 2
                    // The arrow's far side lies arrowOffset from the end side: 100 − 8 − 12 = 80.
                    ArrowDirection.TopEnd, ArrowDirection.BottomEnd -> size.width - offset - width
                    else -> offset
                }
                // Mirrors for RTL. In a 100 px width, startX 8 gives x 80, the same spot BottomEnd
                // takes in LTR.
                val x = if (layoutDirection == LayoutDirection.Ltr) startX else size.width - startX - width
                val baseY = if (arrowDirection.isTopEdge) body.top else body.bottom
                // The tip reaches the shape's outer edge, while the base sits on the body's edge.
                val tipY = if (arrowDirection.isTopEdge) 0f else size.height
                moveTo(x, baseY)
                lineTo(x + width / 2, tipY)
                lineTo(x + width, baseY)
                close()
            } else {
                val y = when (arrowDirection) {
                    // On side edges, arrowWidth runs along y, measured from the top. Vertical
                    // positions are not mirrored for RTL.
                    ArrowDirection.StartCenter, ArrowDirection.EndCenter -> (size.height - width) / 2
                    ArrowDirection.StartBottom, ArrowDirection.EndBottom -> size.height - offset - width
                    else -> offset
                }
                // The arrow is on the left for a start edge in LTR or an end edge in RTL.
                val onLeft = arrowDirection.isStartEdge == (layoutDirection == LayoutDirection.Ltr)
                val baseX = if (onLeft) body.left else body.right
                val tipX = if (onLeft) 0f else size.width
                moveTo(baseX, y)
                lineTo(tipX, y + width / 2)
                lineTo(baseX, y + width)
                close()
            }
        }
        return Outline.Generic(path)
    }
}

/**
 * A short hint in a dark bubble whose arrow points at what it explains; by default the arrow sits
 * on the bottom edge near the start, for a bubble shown above its anchor.
 */
@Composable
fun BubbleTooltip(
    text: String,
    modifier: Modifier = Modifier,
    arrowDirection: ArrowDirection = ArrowDirection.BottomStart,
    containerColor: Color = MyukoTheme.colorScheme.bgColorToast,
    contentColor: Color = MyukoTheme.colorScheme.textAndIconColorToast,
) {
    // This is the same default arrow height BubbleShape is built with, so the padding on the
    // arrow's side equals the space the shape cuts from the body.
    val arrowHeight = BubbleTooltipDefaults.arrowHeight
    // Padding goes after background, so the background fills the whole box while the text sits
    // inside the padding.
    Box(
        modifier = modifier
            .background(containerColor, BubbleShape(arrowDirection))
            .padding(
                start = MyukoTheme.paddings.medium + if (arrowDirection.isStartEdge) arrowHeight else 0.dp,
                top = MyukoTheme.paddings.small + if (arrowDirection.isTopEdge) arrowHeight else 0.dp,
                end = MyukoTheme.paddings.medium + if (arrowDirection.isEndEdge) arrowHeight else 0.dp,
                bottom = MyukoTheme.paddings.small + if (arrowDirection.isBottomEdge) arrowHeight else 0.dp,
            ),
    ) {
        // contentColor overrides the colour that bodySmall carries from the theme's typography.
        Text(text = text, color = contentColor, style = MyukoTheme.typography.bodySmall)
    }
}
