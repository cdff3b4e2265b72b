/*
 * Builds a 120 by 86 vector image on the first read of the AppIcons.EmptyVideoHolder property and
 * keeps it in a file-level lazy delegate, so later reads return the same ImageVector.
 * buildEmptyVideoHolder adds filled paths one after another, and each path paints over the ones
 * before it, so the call order is the layering. The layers are a wide elliptical shadow, two small
 * dots, a pair of rounded tabs, a rounded body with a wedge on its right, an inner panel, a
 * circle, a small dot and a right-pointing triangle. Most shapes are added twice with the same
 * outline: first in opaque white, then with a translucent tint or gradient, so the tint shows over
 * white and not over whatever lies behind the icon. No path has a stroke.
 */
package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * LazyThreadSafetyMode.NONE does no synchronization, so building the image exactly once is only
 * guaranteed while first reads come from a single thread.
 */
private val emptyVideoHolderDelegate = lazy(LazyThreadSafetyMode.NONE, ::buildEmptyVideoHolder)

/**
 * An extension property cannot hold its own state, so the cached value lives in the file-level
 * delegate and each get returns that one instance.
 */
val AppIcons.EmptyVideoHolder: ImageVector
    get() = emptyVideoHolderDelegate.value

/**
 * The viewport matches the default size, so at the natural size one path unit is one dp. When
 * drawn at another size, x is scaled by width over 120 and y by height over 86. Returns the built,
 * immutable ImageVector.
 */
private fun buildEmptyVideoHolder(): ImageVector {
    return ImageVector.Builder(
        name = "EmptyVideoHolder",
        defaultWidth = 120.dp,
        defaultHeight = 86.dp,
        viewportWidth = 120f,
        viewportHeight = 86f
    ).apply {
        // The shadow is an ellipse centred at (60, 71) with radii 60 and 15, filling the full
        // width and the bottom 30 units. Its control points sit at 0.552 of each radius from the
        // centre: 60 × 0.552 ≈ 33.14 gives x 93.14, and 15 × 0.552 ≈ 8.28 gives y 79.28. This is
        // the usual four-cubic approximation of an ellipse.
        addPath(
            pathData = PathBuilder().apply {
                // The outline starts at the rightmost point and visits the bottom, left and top
                // extremes before returning. Changing one extreme without its neighbouring control
                // points bends the shape.
                moveTo(x = 120f, y = 71f)
                curveTo(x1 = 120f, y1 = 79.28f, x2 = 93.14f, y2 = 86f, x3 = 60f, y3 = 86f)
                curveTo(x1 = 26.86f, y1 = 86f, x2 = 0f, y2 = 79.28f, x3 = 0f, y3 = 71f)
                curveTo(x1 = 0f, y1 = 62.72f, x2 = 26.86f, y2 = 56f, x3 = 60f, y3 = 56f)
                curveTo(x1 = 93.14f, y1 = 56f, x2 = 120f, y2 = 62.72f, x3 = 120f, y3 = 71f)
                close()
            }.nodes,
            name = "",
            fill = Brush.linearGradient(
                0f to Color(1109006874), 1f to Color(1964644890), start = Offset(
                    x = 120f,
                    y = 86f
                ), end = Offset(x = 120f, y = 56f)
            ),
            fillAlpha = 0.5f
        )

        // A circle of radius 3 centred at (8, 23): 3 × 0.552 ≈ 1.66, so the control coordinates
        // are 9.66 and 6.34. The gradient runs along x = 11 from the bottom edge (y 26) to the top
        // (y 20). Only y changes the colour, so the same two stops shade it bottom to top as on
        // the shadow. fillAlpha 0.5 further scales whatever alpha the colours carry.
        addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 11f, y = 23f)
                curveTo(x1 = 11f, y1 = 24.66f, x2 = 9.66f, y2 = 26f, x3 = 8f, y3 = 26f)
                curveTo(x1 = 6.34f, y1 = 26f, x2 = 5f, y2 = 24.66f, x3 = 5f, y3 = 23f)
                curveTo(x1 = 5f, y1 = 21.34f, x2 = 6.34f, y2 = 20f, x3 = 8f, y3 = 20f)
                curveTo(x1 = 9.66f, y1 = 20f, x2 = 11f, y2 = 21.34f, x3 = 11f, y3 = 23f)
                close()
            }.nodes,
            name = "",
            fill = Brush.linearGradient(
                0f to Color(1109006874), 1f to Color(1964644890), start = Offset(
                    x = 11f,
                    y = 26f
                ), end = Offset(x = 11f, y = 20f)
            ),
            fillAlpha = 0.5f
        )

        // A circle of radius 4.5 centred at (100.5, 4.5) that touches the top edge y = 0. The
        // control offset is 4.5 × 0.552 ≈ 2.49, giving 6.99 and 2.01. Its vertical gradient again
        // spans exactly the shape's own height, from y 9 up to y 0.
        addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 105f, y = 4.5f)
                curveTo(x1 = 105f, y1 = 6.99f, x2 = 102.99f, y2 = 9f, x3 = 100.5f, y3 = 9f)
                curveTo(x1 = 98.01f, y1 = 9f, x2 = 96f, y2 = 6.99f, x3 = 96f, y3 = 4.5f)
                curveTo(x1 = 96f, y1 = 2.01f, x2 = 98.01f, y2 = 0f, x3 = 100.5f, y3 = 0f)
                curveTo(x1 = 102.99f, y1 = 0f, x2 = 105f, y2 = 2.01f, x3 = 105f, y3 = 4.5f)
                close()
            }.nodes,
            name = "",
            fill = Brush.linearGradient(
                0f to Color(1109006874), 1f to Color(1964644890), start = Offset(
                    x = 105f,
                    y = 9f
                ), end = Offset(x = 105f, y = 0f)
            ),
            fillAlpha = 0.5f
        )

        // The white base for two tabs, held in one path so they share a single fill. Each tab has
        // rounded top corners and a flat bottom at y 13.45.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            // First tab: x 23.14 to 39.75, y 7 to 13.45. Its top-right corner radius is about 4
            // and its top-left about 5.
            moveTo(x = 35.76f, y = 7f)
            curveTo(x1 = 37.96f, y1 = 7f, x2 = 39.75f, y2 = 8.77f, x3 = 39.75f, y3 = 10.95f)
            verticalLineTo(y = 13.45f)
            horizontalLineTo(x = 23.14f)
            verticalLineTo(y = 11.91f)
            curveTo(x1 = 23.14f, y1 = 9.2f, x2 = 25.37f, y2 = 7f, x3 = 28.11f, y3 = 7f)
            horizontalLineTo(x = 35.76f)
            close()
            // moveTo opens a second subpath in the same path, so the right tab (x 42.83 to 59.43)
            // is filled by the same call with the same paint.
            moveTo(x = 55.44f, y = 7f)
            curveTo(x1 = 57.65f, y1 = 7f, x2 = 59.43f, y2 = 8.77f, x3 = 59.43f, y3 = 10.95f)
            verticalLineTo(y = 13.45f)
            horizontalLineTo(x = 42.83f)
            verticalLineTo(y = 11.91f)
            curveTo(x1 = 42.83f, y1 = 9.2f, x2 = 45.05f, y2 = 7f, x3 = 47.79f, y3 = 7f)
            horizontalLineTo(x = 55.44f)
            close()
        }

        // The same two tab outlines again, tinted at alpha 0.46 over the white just drawn. The
        // coordinates must stay identical to the white layer, or a white rim shows at the edges.
        path(
            fill = SolidColor(Color(4279900698)),
            fillAlpha = 0.46f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 35.76f, y = 7f)
            curveTo(x1 = 37.96f, y1 = 7f, x2 = 39.75f, y2 = 8.77f, x3 = 39.75f, y3 = 10.95f)
            verticalLineTo(y = 13.45f)
            horizontalLineTo(x = 23.14f)
            verticalLineTo(y = 11.91f)
            curveTo(x1 = 23.14f, y1 = 9.2f, x2 = 25.37f, y2 = 7f, x3 = 28.11f, y3 = 7f)
            horizontalLineTo(x = 35.76f)
            close()
            moveTo(x = 55.44f, y = 7f)
            curveTo(x1 = 57.65f, y1 = 7f, x2 = 59.43f, y2 = 8.77f, x3 = 59.43f, y3 = 10.95f)
            verticalLineTo(y = 13.45f)
            horizontalLineTo(x = 42.83f)
            verticalLineTo(y = 11.91f)
            curveTo(x1 = 42.83f, y1 = 9.2f, x2 = 45.05f, y2 = 7f, x3 = 47.79f, y3 = 7f)
            horizontalLineTo(x = 55.44f)
            close()
        }

        // A second tab pair shifted about 0.95 units down and narrowed on the left (from x 24.56
        // and 44.21). It is drawn after the tinted pair, so its white covers their lower part and
        // leaves a tinted strip along the upper edges.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 36.02f, y = 7.95f)
            curveTo(x1 = 38.23f, y1 = 7.95f, x2 = 40.01f, y2 = 9.72f, x3 = 40.01f, y3 = 11.9f)
            verticalLineTo(y = 14.4f)
            horizontalLineTo(x = 24.56f)
            verticalLineTo(y = 11.9f)
            curveTo(x1 = 24.56f, y1 = 9.72f, x2 = 26.35f, y2 = 7.95f, x3 = 28.56f, y3 = 7.95f)
            horizontalLineTo(x = 36.02f)
            close()
            moveTo(x = 55.67f, y = 7.95f)
            curveTo(x1 = 57.88f, y1 = 7.95f, x2 = 59.67f, y2 = 9.72f, x3 = 59.67f, y3 = 11.9f)
            verticalLineTo(y = 14.4f)
            horizontalLineTo(x = 44.21f)
            verticalLineTo(y = 11.9f)
            curveTo(x1 = 44.21f, y1 = 9.72f, x2 = 46f, y2 = 7.95f, x3 = 48.21f, y3 = 7.95f)
            horizontalLineTo(x = 55.67f)
            close()
        }

        // Gradient endpoints are in viewport units, not relative to the shape, so the line can sit
        // left of the tabs. Each point takes the colour of its projection onto the line, clamped
        // past either end. The line runs mostly downward, from y 8.95 to 18.21, so across the tabs
        // the colour changes mostly with y.
        path(
            fill = Brush.linearGradient(
                0f to Color(1109006874), 1f to Color(1964644890), start = Offset(
                    x = 11.83f,
                    y = 8.95f
                ), end = Offset(x = 12.7f, y = 18.21f)
            ),
            fillAlpha = 0.3f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 36.02f, y = 7.95f)
            curveTo(x1 = 38.23f, y1 = 7.95f, x2 = 40.01f, y2 = 9.72f, x3 = 40.01f, y3 = 11.9f)
            verticalLineTo(y = 14.4f)
            horizontalLineTo(x = 24.56f)
            verticalLineTo(y = 11.9f)
            curveTo(x1 = 24.56f, y1 = 9.72f, x2 = 26.35f, y2 = 7.95f, x3 = 28.56f, y3 = 7.95f)
            horizontalLineTo(x = 36.02f)
            close()
            moveTo(x = 55.67f, y = 7.95f)
            curveTo(x1 = 57.88f, y1 = 7.95f, x2 = 59.67f, y2 = 9.72f, x3 = 59.67f, y3 = 11.9f)
            verticalLineTo(y = 14.4f)
            horizontalLineTo(x = 44.21f)
            verticalLineTo(y = 11.9f)
            curveTo(x1 = 44.21f, y1 = 9.72f, x2 = 46f, y2 = 7.95f, x3 = 48.21f, y3 = 7.95f)
            horizontalLineTo(x = 55.67f)
            close()
        }

        // The white body is one closed outline. It combines a rounded rectangle (x 16 to 86.69, y
        // 12.28 to 67, corner radius about 9.7) with a wedge that flares right to x 105.92.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 76.9f, y = 12.28f)
            curveTo(x1 = 82.31f, y1 = 12.28f, x2 = 86.69f, y2 = 16.61f, x3 = 86.69f, y3 = 21.96f)
            verticalLineTo(y = 24.93f)
            lineTo(x = 101.13f, y = 17.12f)
            curveTo(x1 = 103.26f, y1 = 15.97f, x2 = 105.92f, y2 = 17.41f, x3 = 105.92f, y3 = 19.71f)
            verticalLineTo(y = 58.15f)
            curveTo(x1 = 105.92f, y1 = 60.45f, x2 = 103.26f, y2 = 61.89f, x3 = 101.13f, y3 = 60.74f)
            lineTo(x = 86.69f, y = 52.93f)
            verticalLineTo(y = 57.32f)
            curveTo(x1 = 86.69f, y1 = 62.66f, x2 = 82.31f, y2 = 67f, x3 = 76.9f, y3 = 67f)
            horizontalLineTo(x = 25.79f)
            curveTo(x1 = 20.38f, y1 = 67f, x2 = 16f, y2 = 62.67f, x3 = 16f, y3 = 57.32f)
            verticalLineTo(y = 21.96f)
            curveTo(x1 = 16f, y1 = 16.61f, x2 = 20.38f, y2 = 12.28f, x3 = 25.79f, y3 = 12.28f)
            horizontalLineTo(x = 76.9f)
            close()
        }

        // The same body outline, tinted at alpha 0.26 over its white base. Any edit to the outline
        // above must be repeated here point for point.
        path(
            fill = SolidColor(Color(4279900698)),
            fillAlpha = 0.26f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 76.9f, y = 12.28f)
            curveTo(x1 = 82.31f, y1 = 12.28f, x2 = 86.69f, y2 = 16.61f, x3 = 86.69f, y3 = 21.96f)
            verticalLineTo(y = 24.93f)
            lineTo(x = 101.13f, y = 17.12f)
            curveTo(x1 = 103.26f, y1 = 15.97f, x2 = 105.92f, y2 = 17.41f, x3 = 105.92f, y3 = 19.71f)
            verticalLineTo(y = 58.15f)
            curveTo(x1 = 105.92f, y1 = 60.45f, x2 = 103.26f, y2 = 61.89f, x3 = 101.13f, y3 = 60.74f)
            lineTo(x = 86.69f, y = 52.93f)
            verticalLineTo(y = 57.32f)
            curveTo(x1 = 86.69f, y1 = 62.66f, x2 = 82.31f, y2 = 67f, x3 = 76.9f, y3 = 67f)
            horizontalLineTo(x = 25.79f)
            curveTo(x1 = 20.38f, y1 = 67f, x2 = 16f, y2 = 62.67f, x3 = 16f, y3 = 57.32f)
            verticalLineTo(y = 21.96f)
            curveTo(x1 = 16f, y1 = 16.61f, x2 = 20.38f, y2 = 12.28f, x3 = 25.79f, y3 = 12.28f)
            horizontalLineTo(x = 76.9f)
            close()
        }

        // A separate wedge shape repainted white over the body's wedge, so the wedge can take its
        // own gradient below. Its left edge at x 86.56 sits just inside the body's right side at
        // 86.69, so the two fills overlap by 0.13 units instead of meeting edge to edge.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 101.47f, y = 18.65f)
            lineTo(x = 86.56f, y = 27.16f)
            verticalLineTo(y = 53.76f)
            lineTo(x = 101.47f, y = 62.27f)
            curveTo(x1 = 103.48f, y1 = 63.42f, x2 = 106f, y2 = 61.98f, x3 = 106f, y3 = 59.68f)
            verticalLineTo(y = 21.24f)
            curveTo(x1 = 106f, y1 = 18.93f, x2 = 103.48f, y2 = 17.5f, x3 = 101.47f, y3 = 18.65f)
            close()
        }

        // A diagonal gradient from (79.51, 25.15) to (111.29, 52.37). It shades the wedge from
        // upper left to lower right, at alpha 0.3.
        path(
            fill = Brush.linearGradient(
                0f to Color(1109006874), 1f to Color(1964644890), start = Offset(
                    x = 79.51f,
                    y = 25.15f
                ), end = Offset(x = 111.29f, y = 52.37f)
            ),
            fillAlpha = 0.3f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 101.47f, y = 18.65f)
            lineTo(x = 86.56f, y = 27.16f)
            verticalLineTo(y = 53.76f)
            lineTo(x = 101.47f, y = 62.27f)
            curveTo(x1 = 103.48f, y1 = 63.42f, x2 = 106f, y2 = 61.98f, x3 = 106f, y3 = 59.68f)
            verticalLineTo(y = 21.24f)
            curveTo(x1 = 106f, y1 = 18.93f, x2 = 103.48f, y2 = 17.5f, x3 = 101.47f, y3 = 18.65f)
            close()
        }

        // An inner white panel, x 18.67 to 87.79 and y 14.38 to 67, with corner radius about 7.68.
        // It shares the body's bottom edge at y 67 and reaches 1.1 units past the body's right
        // side.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 80.11f, y = 67f)
            horizontalLineTo(x = 26.35f)
            curveTo(x1 = 22.11f, y1 = 67f, x2 = 18.67f, y2 = 63.6f, x3 = 18.67f, y3 = 59.4f)
            verticalLineTo(y = 21.98f)
            curveTo(x1 = 18.67f, y1 = 17.78f, x2 = 22.11f, y2 = 14.38f, x3 = 26.35f, y3 = 14.38f)
            horizontalLineTo(x = 80.11f)
            curveTo(x1 = 84.35f, y1 = 14.38f, x2 = 87.79f, y2 = 17.78f, x3 = 87.79f, y3 = 21.98f)
            verticalLineTo(y = 59.4f)
            curveTo(x1 = 87.79f, y1 = 63.6f, x2 = 84.35f, y2 = 67f, x3 = 80.11f, y3 = 67f)
            close()
        }

        // The gradient line starts off-canvas at x -6.41 and ends below it at y 88.73. Projecting
        // the panel's corners onto it: the top-left corner (18.67, 14.38) lands at about 0.02 of
        // the way along, the bottom-left (18.67, 67) at about 0.71, and the bottom-right (87.79,
        // 67) at about 1.06. So the panel spans nearly the whole ramp, and its lower right corner
        // clamps to the end colour.
        path(
            fill = Brush.linearGradient(
                0f to Color(1109006874), 1f to Color(1964644890), start = Offset(
                    x = -6.41f,
                    y = 22.56f
                ), end = Offset(x = 19.32f, y = 88.73f)
            ),
            fillAlpha = 0.2f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 80.11f, y = 67f)
            horizontalLineTo(x = 26.35f)
            curveTo(x1 = 22.11f, y1 = 67f, x2 = 18.67f, y2 = 63.6f, x3 = 18.67f, y3 = 59.4f)
            verticalLineTo(y = 21.98f)
            curveTo(x1 = 18.67f, y1 = 17.78f, x2 = 22.11f, y2 = 14.38f, x3 = 26.35f, y3 = 14.38f)
            horizontalLineTo(x = 80.11f)
            curveTo(x1 = 84.35f, y1 = 14.38f, x2 = 87.79f, y2 = 17.78f, x3 = 87.79f, y3 = 21.98f)
            verticalLineTo(y = 59.4f)
            curveTo(x1 = 87.79f, y1 = 63.6f, x2 = 84.35f, y2 = 67f, x3 = 80.11f, y3 = 67f)
            close()
        }

        // An ellipse made of two relative arcs, centred at (53.18, 40.27). Each arc's chord is
        // 34.02, exactly twice the horizontal radius 17.01, so each arc is a half. The first runs
        // right and the second returns, and the vertical radius 16.82 gives y extents of about
        // 23.45 to 57.09. No white base is added because the white inner panel already lies
        // beneath it.
        addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 36.17f, y = 40.27f)
                // dx1 and dy1 are offsets from the current point, not absolute coordinates. Moving
                // the start point moves the whole ellipse.
                arcToRelative(
                    a = 17.01f,
                    b = 16.82f,
                    theta = 0f,
                    isMoreThanHalf = true,
                    isPositiveArc = false,
                    dx1 = 34.02f,
                    dy1 = 0f
                )
                arcToRelative(
                    a = 17.01f,
                    b = 16.82f,
                    theta = 0f,
                    isMoreThanHalf = true,
                    isPositiveArc = false,
                    dx1 = -34.02f,
                    dy1 = 0f
                )
                close()
            }.nodes,
            name = "",
            fill = SolidColor(Color(4279900698)),
            fillAlpha = 0.26f
        )

        // A small ellipse built the same way, with chord 7.59 and radii 3.79 by 3.75, centred near
        // (76.4, 23.17). It sits on the panel's upper right.
        addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 72.61f, y = 23.17f)
                arcToRelative(
                    a = 3.79f,
                    b = 3.75f,
                    theta = 0f,
                    isMoreThanHalf = true,
                    isPositiveArc = false,
                    dx1 = 7.59f,
                    dy1 = 0f
                )
                arcToRelative(
                    a = 3.79f,
                    b = 3.75f,
                    theta = 0f,
                    isMoreThanHalf = true,
                    isPositiveArc = false,
                    dx1 = -7.59f,
                    dy1 = 0f
                )
                // The gradient runs along x 80.2, the ellipse's right edge, from y 26.92 down to
                // 19.41. That is the centre plus and minus 3.75, so the ramp spans exactly the
                // ellipse's height.
                close()
            }.nodes,
            name = "",
            fill = Brush.linearGradient(
                0f to Color(1109006874), 1f to Color(1964644890), start = Offset(
                    x = 80.2f,
                    y = 26.92f
                ), end = Offset(x = 80.2f, y = 19.41f)
            ),
            fillAlpha = 0.5f
        )

        // A white triangle with rounded corners, pointing right. Its flat left side is at x 46.87
        // (y 33.28 to 47.49) and its tip reaches about x 63.4, inside the circle centred at
        // (53.18, 40.27).
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 62.07f, y = 37.94f)
            lineTo(x = 51.57f, y = 30.83f)
            curveTo(x1 = 49.57f, y1 = 29.48f, x2 = 46.87f, y2 = 30.89f, x3 = 46.87f, y3 = 33.28f)
            verticalLineTo(y = 47.49f)
            curveTo(x1 = 46.87f, y1 = 49.88f, x2 = 49.57f, y2 = 51.29f, x3 = 51.57f, y3 = 49.95f)
            lineTo(x = 62.07f, y = 42.84f)
            // The two control points straddle the tip at y 41.66 and 39.12, rounding the point
            // between the edge ending at (62.07, 42.84) and the start point (62.07, 37.94).
            curveTo(x1 = 63.82f, y1 = 41.66f, x2 = 63.82f, y2 = 39.12f, x3 = 62.07f, y3 = 37.94f)
            close()
        }

        // A diagonal gradient from (40.88, 33.44) to (53.99, 54.46) at alpha 0.2. This is the last
        // layer, so it tints the triangle over its white base and nothing covers it.
        path(
            fill = Brush.linearGradient(
                0f to Color(1109006874), 1f to Color(1964644890), start = Offset(
                    x = 40.88f,
                    y = 33.44f
                ), end = Offset(x = 53.99f, y = 54.46f)
            ),
            fillAlpha = 0.2f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            moveTo(x = 62.07f, y = 37.94f)
            lineTo(x = 51.57f, y = 30.83f)
            curveTo(x1 = 49.57f, y1 = 29.48f, x2 = 46.87f, y2 = 30.89f, x3 = 46.87f, y3 = 33.28f)
            verticalLineTo(y = 47.49f)
            curveTo(x1 = 46.87f, y1 = 49.88f, x2 = 49.57f, y2 = 51.29f, x3 = 51.57f, y3 = 49.95f)
            lineTo(x = 62.07f, y = 42.84f)
            curveTo(x1 = 63.82f, y1 = 41.66f, x2 = 63.82f, y2 = 39.12f, x3 = 62.07f, y3 = 37.94f)
            close()
        }
    }.build()
}
