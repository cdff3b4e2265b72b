/*
 * Builds a small multi-layer vector image once, on first read of the extension property, and hands
 * back the same ImageVector on every later read. The getter checks a file-private nullable field
 * and fills it only when it is null, so the Builder work runs once. Inside the builder, five
 * filled paths are stacked in declaration order, each later path painted over the earlier ones.
 * The first four trace nested regions sharing the top-left corner of the outline, and the last,
 * white path is a mark drawn on top of them all. No path has a stroke.
 */
package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val AppIcons.Vip4: ImageVector
    get() {
        // The field is only ever assigned by this getter, so once it is non-null every later read
        // returns the cached instance and skips building entirely.
        if (_Vip4 != null) {
            return _Vip4!!
        }
        // The 16 by 14 viewport matches the 16 by 14 dp default size, so at default size one path
        // unit is one dp; a few control points fall just outside it, such as x -0.0171 and y
        // 14.1636.
        _Vip4 = Builder(name = "Vip4", defaultWidth = 16.0.dp, defaultHeight = 14.0.dp,
                viewportWidth = 16.0f, viewportHeight = 14.0f).apply {
            // Base layer covering the whole outline, from the top edge at y near 0 down to the tip
            // near (8, 14); every later fill stays within the area it covers.
            path(fill = SolidColor(Color(0xFFF9A802)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(15.7253f, 3.9973f)
                lineTo(13.4588f, 0.639f)
                curveTo(13.3254f, 0.4414f, 13.1505f, 0.2806f, 12.9485f, 0.1697f)
                curveTo(12.7465f, 0.0588f, 12.523f, 0.0011f, 12.2964f, 0.0011f)
                horizontalLineTo(3.725f)
                curveTo(3.269f, 0.0011f, 2.841f, 0.2341f, 2.5698f, 0.6295f)
                lineTo(0.2834f, 3.9533f)
                curveTo(0.0824f, 4.2456f, -0.0171f, 4.6048f, 0.0024f, 4.9682f)
                curveTo(0.0218f, 5.3316f, 0.1589f, 5.6761f, 0.3898f, 5.9415f)
                lineTo(6.9707f, 13.5101f)
                // The tip is a curve from x 7.5387 to 9.0684 whose control points reach y 14.1636,
                // so the rounded point slightly passes the viewport's bottom edge.
                curveTo(7.5387f, 14.1636f, 8.5011f, 14.1636f, 9.0684f, 13.5083f)
                lineTo(15.6109f, 5.9717f)
                curveTo(16.0829f, 5.4278f, 16.1309f, 4.599f, 15.7253f, 3.9964f)
                // The previous curve ends at y 3.9964, and this 0.0009-unit vertical step brings
                // the pen back to y 3.9973 at the start point before close().
                verticalLineTo(3.9973f)
                close()
            }
            // The second layer shares the top and left edges with the base but returns from
            // (6.6989, 13.193) to (12.263, 0) along a curve, so it leaves the right part of the
            // base showing.
            path(fill = SolidColor(Color(0xFFFCB31E)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(12.263f, 0.0f)
                horizontalLineTo(3.7252f)
                curveTo(3.2692f, 0.0f, 2.8412f, 0.2331f, 2.57f, 0.6276f)
                lineTo(0.2835f, 3.9539f)
                curveTo(0.0828f, 4.2462f, -0.0166f, 4.6052f, 0.0029f, 4.9684f)
                curveTo(0.0223f, 5.3316f, 0.1593f, 5.6759f, 0.3899f, 5.9413f)
                lineTo(6.6989f, 13.193f)
                curveTo(9.2165f, 11.6892f, 14.043f, 5.387f, 12.263f, 0.0f)
                close()
            }
            // The third layer is cut off lower, at (3.7098, 9.759), and curves up to (9.9708,
            // 0.0011), which makes it smaller than the second and nested in it.
            path(fill = SolidColor(Color(0xFFFFBF3C)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(3.725f, 0.0011f)
                curveTo(3.269f, 0.0011f, 2.841f, 0.2341f, 2.5698f, 0.6295f)
                lineTo(0.2834f, 3.9533f)
                curveTo(0.0824f, 4.2456f, -0.0171f, 4.6048f, 0.0024f, 4.9682f)
                curveTo(0.0218f, 5.3316f, 0.1589f, 5.6761f, 0.3898f, 5.9415f)
                lineTo(3.7098f, 9.759f)
                curveTo(5.2962f, 9.035f, 6.6883f, 7.8921f, 7.7579f, 6.4353f)
                curveTo(8.8203f, 4.991f, 9.9196f, 1.4592f, 9.9708f, 0.0011f)
                horizontalLineTo(3.725f)
                close()
            }
            // Smallest colored layer: it reaches only (0.6507, 6.2374) on the left side and
            // (6.5757, 0) on the top edge before closing along the top-left corner.
            path(fill = SolidColor(Color(0xFFFFC852)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(0.2835f, 3.9539f)
                curveTo(0.0828f, 4.2462f, -0.0166f, 4.6052f, 0.0029f, 4.9684f)
                curveTo(0.0223f, 5.3316f, 0.1593f, 5.6759f, 0.3899f, 5.9413f)
                lineTo(0.6507f, 6.2374f)
                curveTo(2.2636f, 7.0005f, 6.0188f, 1.4029f, 6.5757f, 0.0f)
                horizontalLineTo(3.7252f)
                curveTo(3.2692f, 0.0009f, 2.8412f, 0.2331f, 2.57f, 0.6276f)
                lineTo(0.2835f, 3.9539f)
                close()
            }
            // White mark declared last, so it paints above all four colored layers; its outline
            // runs from the upper right (11.9862, 3.2696) down to about y 9.5 and back up to the
            // upper left near (4.87, 3.17).
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(11.9862f, 3.2696f)
                lineTo(8.2902f, 9.4077f)
                curveTo(8.2709f, 9.4355f, 8.2462f, 9.4584f, 8.2179f, 9.4748f)
                curveTo(8.1896f, 9.4913f, 8.1583f, 9.5008f, 8.1262f, 9.5027f)
                horizontalLineTo(7.2589f)
                curveTo(7.2285f, 9.5012f, 7.199f, 9.4907f, 7.1736f, 9.4724f)
                curveTo(7.1482f, 9.4542f, 7.128f, 9.4288f, 7.1149f, 9.3991f)
                lineTo(4.8077f, 3.2791f)
                curveTo(4.7853f, 3.2213f, 4.8157f, 3.1729f, 4.8733f, 3.1729f)
                horizontalLineTo(7.5157f)
                curveTo(7.5733f, 3.1729f, 7.5989f, 3.2187f, 7.5701f, 3.2731f)
                // This short inner segment dips from the top bar at y 3.27 down to y 4.08, forming
                // the notch between the mark's two upper arms.
                lineTo(7.1949f, 3.8713f)
                curveTo(7.1661f, 3.9355f, 7.1618f, 4.0093f, 7.1829f, 4.0768f)
                lineTo(7.9638f, 6.267f)
                curveTo(7.9845f, 6.324f, 8.0277f, 6.33f, 8.0597f, 6.2774f)
                lineTo(9.8654f, 3.2696f)
                curveTo(9.8844f, 3.242f, 9.9088f, 3.2191f, 9.9368f, 3.2027f)
                curveTo(9.9649f, 3.1863f, 9.9959f, 3.1767f, 10.0278f, 3.1747f)
                horizontalLineTo(11.9366f)
                curveTo(11.995f, 3.1729f, 12.0174f, 3.2161f, 11.9862f, 3.2696f)
                close()
            }
        }
        .build()
        return _Vip4!!
    }

/**
 * File-private backing store for the lazy getter above, null until the first read and never reset
 * afterwards.
 */
private var _Vip4: ImageVector? = null
