/*
 * Builds one vector image on a 120 by 86 unit canvas and exposes it as a lazily created extension
 * property on AppIcons. Paths are added in order and each later path paints over earlier ones, so
 * the sequence sets the stacking: a soft elliptical floor shadow and two small dots, then a back
 * panel, then a front card, and last a star. Most shapes are added twice with the same geometry,
 * first opaque white and then a translucent tint or gradient, so the tint lands on a solid base
 * instead of on whatever lies behind the image.
 */
package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.util.view.CompatUtils
import app.icons.paths.IconPathsPrimary
import app.icons.paths.IconPathsSecondary
import app.icons.shapes.CubicPathHelper
import app.icons.segments.appendCubic
import kotlin.LazyThreadSafetyMode

/**
 * The builder runs on the first read and the result is cached; NONE mode takes no lock, so the
 * first read is expected on a single thread.
 */
val AppIcons.EmptyFavoriteItem: ImageVector by lazy(LazyThreadSafetyMode.NONE) { buildEmptyFavoriteItem() }

/**
 * Default size in dp matches the viewport, so one path unit is one dp at default size.
 */
private fun buildEmptyFavoriteItem(): ImageVector {
    return ImageVector.Builder(
        name = "EmptyFavoriteItem",
        defaultWidth = 120.dp,
        defaultHeight = 86.dp,
        viewportWidth = 120f,
        viewportHeight = 86f,
    ).apply {
        // Four cubic curves through (120,71), (60,86), (0,71) and (60,56) close an ellipse centred
        // at (60,71) with radii 60 and 15; control points use the usual 0.552 circle factor, e.g.
        // 71 + 15 × 0.552 ≈ 79.28. The gradient runs from the bottom edge y=86 at stop 0 to the
        // top edge y=56 at stop 1.
        addPath(
            pathData = IconPathsSecondary.newMove(120f, 71f).apply {
                curveTo(120f, 79.28f, 93.14f, 86f, 60f, 86f)
                curveTo(26.86f, 86f, 0f, 79.28f, 0f, 71f)
                curveTo(0f, 62.72f, 26.86f, 56f, 60f, 56f)
                curveTo(93.14f, 56f, 120f, 62.72f, 120f, 71f)
                close()
            }.nodes,
            fill = Brush.linearGradient(
                CompatUtils.pairFloatColor(  0x421A1A1A, 0f),
                CompatUtils.pairFloatColor(  0x751A1A1A, 1f),
                start = Offset(120f, 86f), end = Offset(120f, 56f)
            ),
            fillAlpha = 0.5f
        )
        // Dot centred at (8,23) with radius 3, so 3 × 0.552 ≈ 1.66 gives the 24.66 controls; its
        // gradient spans exactly its own height, 26 to 20.
        addPath(
            pathData = IconPathsSecondary.newMove(11f, 23f).apply {
                curveTo(11f, 24.66f, 9.66f, 26f, 8f, 26f)
                curveTo(6.34f, 26f, 5f, 24.66f, 5f, 23f)
                curveTo(5f, 21.34f, 6.34f, 20f, 8f, 20f)
                curveTo(9.66f, 20f, 11f, 21.34f, 11f, 23f)
                close()
            }.nodes,
            fill = Brush.linearGradient(
                CompatUtils.pairFloatColor(  0x421A1A1A, 0f),
                CompatUtils.pairFloatColor(  0x751A1A1A, 1f),
                start = Offset(11f, 26f), end = Offset(11f, 20f)
            ),
            fillAlpha = 0.5f
        )
        // Dot centred at (100.5,4.5) with radius 4.5, giving the 6.99 and 2.01 controls; it
        // touches the top edge y=0.
        addPath(
            pathData = IconPathsSecondary.newMove(105f, 4.5f).apply {
                curveTo(105f, 6.99f, 102.99f, 9f, 100.5f, 9f)
                curveTo(98.01f, 9f, 96f, 6.99f, 96f, 4.5f)
                curveTo(96f, 2.01f, 98.01f, 0f, 100.5f, 0f)
                curveTo(102.99f, 0f, 105f, 2.01f, 105f, 4.5f)
                close()
            }.nodes,
            fill = Brush.linearGradient(
                CompatUtils.pairFloatColor(  0x421A1A1A, 0f),
                CompatUtils.pairFloatColor(  0x751A1A1A, 1f),
                start = Offset(105f, 9f), end = Offset(105f, 0f)
            ),
            fillAlpha = 0.5f
        )
        // White base for the back panel so the 0.46-alpha tint added next shows the same shade on
        // any background; the next path repeats this geometry value for value, so an outline edit
        // must go into both.
        addPath(
            pathData = CubicPathHelper.newMoveCubic(84.44f, 14.58f, 57.41f, 10.04f).apply {
                curveTo(57.41f, 7.81f, 55.58f, 6f, 53.32f, 6f)
                horizontalLineTo(30.09f)
                curveTo(27.83f, 6f, 26f, 7.81f, 26f, 10.04f)
                appendCubic(61.4f, 57.4f, 53.67f, 88.52f)
                verticalLineTo(18.63f)
                curveTo(88.52f, 16.39f, 86.69f, 14.58f, 84.44f, 14.58f)
                close()
            }.nodes,
            fill = SolidColor(Color.White)
        )
        addPath(
            pathData = CubicPathHelper.newMoveCubic(84.44f, 14.58f, 57.41f, 10.04f).apply {
                curveTo(57.41f, 7.81f, 55.58f, 6f, 53.32f, 6f)
                horizontalLineTo(30.09f)
                curveTo(27.83f, 6f, 26f, 7.81f, 26f, 10.04f)
                appendCubic(61.4f, 57.4f, 53.67f, 88.52f)
                verticalLineTo(18.63f)
                curveTo(88.52f, 16.39f, 86.69f, 14.58f, 84.44f, 14.58f)
                close()
            }.nodes,
            fill = SolidColor(Color(0xFF1A1A1A)),
            fillAlpha = 0.46f
        )
        // Same panel outline moved about one unit right and down (84.44 to 85.44, 14.58 to 15.58),
        // painted white over the tinted copy so a thin tinted rim stays visible along the top and
        // left edges.
        addPath(
            pathData = CubicPathHelper.newMoveCubic(85.44f, 15.58f, 58.41f, 11.04f).apply {
                curveTo(58.41f, 8.81f, 56.58f, 7f, 54.32f, 7f)
                horizontalLineTo(31.09f)
                curveTo(28.83f, 7f, 27f, 8.81f, 27f, 11.04f)
                appendCubic(62.4f, 58.41f, 54.66f, 89.52f)
                verticalLineTo(19.63f)
                curveTo(89.53f, 17.39f, 87.7f, 15.58f, 85.44f, 15.58f)
                close()
            }.nodes,
            fill = SolidColor(Color.White),
        )
        // The gradient axis runs diagonally down and right from (4.32,15.61), a point left of the
        // panel.
        addPath(
            pathData = CubicPathHelper.newMoveCubic(85.44f, 15.58f, 58.41f, 11.04f).apply {
                curveTo(58.41f, 8.81f, 56.58f, 7f, 54.32f, 7f)
                horizontalLineTo(31.09f)
                curveTo(28.83f, 7f, 27f, 8.81f, 27f, 11.04f)
                appendCubic(62.4f, 58.41f, 54.66f, 89.52f)
                verticalLineTo(19.63f)
                curveTo(89.53f, 17.39f, 87.7f, 15.58f, 85.44f, 15.58f)
                close()
            }.nodes,
            fill = Brush.linearGradient(
                CompatUtils.pairFloatColor(  0x421A1A1A, 0f),
                CompatUtils.pairFloatColor(  0x751A1A1A, 1f),
                start = Offset(4.32f, 15.61f), end = Offset(34.45f, 82.18f)
            ),
            fillAlpha = 0.3f,
        )
        // Front card: rounded four-sided outline with top edge y=23.77, bottom edge y=67.23 and
        // both sides slanting left going down, e.g. (33.01,27.57) to (26.13,61.43). White here,
        // tinted at 0.26 alpha by the next path, which must keep identical geometry.
        addPath(
            pathData = IconPathsPrimary.newMoveHorizontal(93f, 23.77f, 37.51f).apply {
                curveTo(35.34f, 23.77f, 33.46f, 25.35f, 33.01f, 27.57f)
                lineTo(26.13f, 61.43f)
                curveTo(25.53f, 64.42f, 27.71f, 67.23f, 30.63f, 67.23f)
                horizontalLineTo(85.36f)
                curveTo(87.49f, 67.23f, 89.35f, 65.69f, 89.84f, 63.53f)
                lineTo(97.48f, 29.67f)
                curveTo(98.16f, 26.65f, 95.97f, 23.77f, 93f, 23.77f)
                close()
            }.nodes,
            fill = SolidColor(Color.White)
        )
        addPath(
            pathData = IconPathsPrimary.newMoveHorizontal(93f, 23.77f, 37.51f).apply {
                curveTo(35.34f, 23.77f, 33.46f, 25.35f, 33.01f, 27.57f)
                lineTo(26.13f, 61.43f)
                curveTo(25.53f, 64.42f, 27.71f, 67.23f, 30.63f, 67.23f)
                horizontalLineTo(85.36f)
                curveTo(87.49f, 67.23f, 89.35f, 65.69f, 89.84f, 63.53f)
                lineTo(97.48f, 29.67f)
                curveTo(98.16f, 26.65f, 95.97f, 23.77f, 93f, 23.77f)
                close()
            }.nodes,
            fill = SolidColor(Color(0xFF1A1A1A)),
            fillAlpha = 0.26f
        )
        // Second card outline, slightly lower and inset (top 25.11 instead of 23.77), painted
        // white so the tinted first card remains only as a thin rim.
        addPath(
            pathData = IconPathsPrimary.newMoveHorizontal(93.43f, 25.11f, 38.33f).apply {
                curveTo(36.17f, 25.11f, 34.31f, 26.68f, 33.86f, 28.87f)
                lineTo(27.03f, 62.28f)
                curveTo(26.43f, 65.23f, 28.6f, 68f, 31.5f, 68f)
                horizontalLineTo(85.84f)
                curveTo(87.96f, 68f, 89.8f, 66.49f, 90.29f, 64.35f)
                lineTo(97.87f, 30.93f)
                curveTo(98.55f, 27.96f, 96.38f, 25.11f, 93.43f, 25.11f)
                close()
            }.nodes,
            fill = SolidColor(Color.White),
        )
        // As with the panel overlay, the gradient starts outside the shape, at (1.15,31.78), and
        // runs diagonally down and right.
        addPath(
            pathData = IconPathsPrimary.newMoveHorizontal(93.43f, 25.11f, 38.33f).apply {
                curveTo(36.17f, 25.11f, 34.31f, 26.68f, 33.86f, 28.87f)
                lineTo(27.03f, 62.28f)
                curveTo(26.43f, 65.23f, 28.6f, 68f, 31.5f, 68f)
                horizontalLineTo(85.84f)
                curveTo(87.96f, 68f, 89.8f, 66.49f, 90.29f, 64.35f)
                lineTo(97.87f, 30.93f)
                curveTo(98.55f, 27.96f, 96.38f, 25.11f, 93.43f, 25.11f)
                close()
            }.nodes,
            fill = Brush.linearGradient(
                CompatUtils.pairFloatColor(  0x421A1A1A, 0f),
                CompatUtils.pairFloatColor(  0x751A1A1A, 1f),
                start = Offset(1.15f, 31.78f), end = Offset(18.63f, 88.48f)
            ),
            fillAlpha = 0.2f,
        )
        // Five-pointed star with rounded tips, symmetric about x = 62.945: the top arms at 61.58
        // and 64.31 and the side tips at 50.2 and 75.69 both average to it. With no white base,
        // its 0.26-alpha fill only tints the card beneath as the topmost layer.
        addPath(
            pathData = IconPathsPrimary.newMoveLine(64.31f, 34.92f, 67.21f, 40.74f).apply {
                curveTo(67.44f, 41.18f, 67.87f, 41.49f, 68.36f, 41.56f)
                lineTo(74.85f, 42.49f)
                curveTo(76.1f, 42.67f, 76.6f, 44.19f, 75.69f, 45.07f)
                lineTo(71f, 49.59f)
                curveTo(70.64f, 49.94f, 70.48f, 50.44f, 70.56f, 50.93f)
                lineTo(71.67f, 57.32f)
                curveTo(71.88f, 58.55f, 70.58f, 59.49f, 69.46f, 58.91f)
                lineTo(63.66f, 55.89f)
                curveTo(63.21f, 55.66f, 62.68f, 55.66f, 62.24f, 55.89f)
                lineTo(56.43f, 58.91f)
                curveTo(55.31f, 59.49f, 54.01f, 58.55f, 54.22f, 57.32f)
                lineTo(55.33f, 50.93f)
                curveTo(55.42f, 50.44f, 55.25f, 49.94f, 54.89f, 49.59f)
                lineTo(50.2f, 45.07f)
                curveTo(49.29f, 44.19f, 49.79f, 42.67f, 51.04f, 42.49f)
                lineTo(57.53f, 41.56f)
                curveTo(58.03f, 41.49f, 58.46f, 41.18f, 58.68f, 40.74f)
                lineTo(61.58f, 34.92f)
                curveTo(62.14f, 33.8f, 63.75f, 33.8f, 64.31f, 34.92f)
                close()
            }.nodes,
            fill = SolidColor(Color(0xFF1A1A1A)),
            fillAlpha = 0.26f,
        )
    }.build()
}
