/*
 * Builds a 97 by 93 dp tilted card outline filled with a linear gradient, using the two gradient
 * colours passed in. Since the colours are arguments, nothing is cached, and each call runs the
 * Builder and returns a new ImageVector. The shape is one path with several sub-paths, and their
 * winding under the nonzero rule cuts a window, an outlined triangle and slanted gaps out of the
 * card.
 */
package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The defaults fade from white at 60% alpha to fully transparent. Other colours change only the
 * gradient, not the shape.
 */
public fun AppIcons.AuthBackgroundIcon(
    startColor: Color = Color.White.copy(alpha = 0.6f),
    endColor: Color = Color.Transparent
): ImageVector {
    return Builder(
        name = "AuthBackgroundIcon",
        defaultWidth = 97.dp,
        defaultHeight = 93.dp,
        viewportWidth = 97f,
        viewportHeight = 93f,
        autoMirror = false
    ).apply {
        // The gradient runs in viewport units from (56.625, 7.938) near the top edge to (30.969,
        // 90.983) near the bottom, so the top band is the most opaque part. Beyond either end, the
        // default clamp tiling holds the stop colour.
        path(
            fill = Brush.linearGradient(
                0.0f to startColor,
                1.0f to endColor,
                start = Offset(56.625f, 7.938f),
                end = Offset(30.969f, 90.983f)
            ),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType,
        ) {
            // Outer rounded quadrilateral, traced clockwise. Sub-paths below that wind the other
            // way become holes in it.
            moveTo(91.538f, 16.722f)
            curveTo(95.301f, 17.582f, 97.677f, 21.364f, 96.817f, 25.128f)
            lineTo(82.75f, 86.71f)
            curveTo(81.891f, 90.474f, 78.108f, 92.85f, 74.345f, 91.991f)
            lineTo(5.92f, 76.361f)
            curveTo(2.157f, 75.501f, -0.219f, 71.718f, 0.641f, 67.955f)
            lineTo(14.708f, 6.372f)
            curveTo(15.567f, 2.609f, 19.35f, 0.233f, 23.113f, 1.093f)
            lineTo(91.538f, 16.722f)
            close()
            // Counterclockwise inner window, cut out of the lower part of the card.
            moveTo(7.483f, 69.518f)
            lineTo(75.908f, 85.147f)
            lineTo(85.286f, 44.093f)
            lineTo(16.861f, 28.463f)
            lineTo(7.483f, 69.518f)
            close()
            // This clockwise rounded triangle is filled again inside the window. The next,
            // counterclockwise triangle hollows it into an outline.
            moveTo(37.048f, 45.674f)
            curveTo(38.298f, 40.2f, 45.238f, 38.185f, 48.982f, 42.28f)
            lineTo(60.371f, 53.881f)
            curveTo(64.194f, 57.634f, 62.787f, 63.792f, 57.714f, 65.513f)
            lineTo(42.418f, 71.018f)
            curveTo(37.003f, 72.661f, 31.89f, 68.253f, 33.14f, 62.78f)
            lineTo(37.048f, 45.674f)
            close()
            moveTo(40.325f, 64.421f)
            lineTo(55.622f, 58.916f)
            lineTo(44.233f, 47.315f)
            lineTo(40.325f, 64.421f)
            close()
            // These three counterclockwise quads cut slanted gaps into the band between the card's
            // top edge and the window. The card's fill stays between the gaps as stripes.
            moveTo(63.242f, 31.858f)
            lineTo(86.849f, 37.250f)
            lineTo(89.975f, 23.565f)
            lineTo(76.632f, 20.517f)
            lineTo(63.242f, 31.858f)
            close()
            moveTo(40.241f, 26.604f)
            lineTo(54.688f, 29.904f)
            lineTo(54.689f, 29.903f)
            lineTo(68.079f, 18.563f)
            lineTo(53.368f, 15.203f)
            lineTo(40.241f, 26.604f)
            close()
            moveTo(18.424f, 21.621f)
            lineTo(31.424f, 24.590f)
            lineTo(31.425f, 24.589f)
            lineTo(44.815f, 13.249f)
            lineTo(21.550f, 7.935f)
            lineTo(18.424f, 21.621f)
            close()
        }
    }.build()
}
