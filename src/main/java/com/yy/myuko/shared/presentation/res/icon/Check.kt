/*
 * Builds a 16 by 16 vector icon of a dark ring holding a check mark, as one filled path, and
 * caches it in a private top-level variable. The first read builds the ImageVector and stores it,
 * and later reads return that stored instance. The shape comes from which way each sub-path winds
 * under the default non-zero fill rule.
 */
package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read of Check; after that it holds the built icon that the getter hands
 * out.
 */
private var checkCache: ImageVector? = null
val AppIcons.Check: ImageVector
    get() {
        if(checkCache != null) {
            return checkCache!!
        }
        // The viewport equals the default size, so one path unit is one dp when the icon is drawn
        // at 16dp.
        checkCache = ImageVector.Builder(
            name = "Check",
            defaultWidth = 16.0.dp,
            defaultHeight = 16.0.dp,
            viewportWidth = 16.0f,
            viewportHeight = 16.0f,

            ).apply {
            path(
                fill = SolidColor(Color(0xFF1A1A1A)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Outer edge of the ring is a circle of radius 7.5996 about (8, 8), traced
                // clockwise on screen with eight cubic segments.
                moveTo(8.0f, 0.4004f)
                curveTo(10.0985f, 0.4004f, 11.9994f, 1.2513f, 13.374f, 2.626f)
                curveTo(14.7487f, 4.0007f, 15.5996f, 5.9015f, 15.5996f, 8.0f)
                curveTo(15.5996f, 10.0985f, 14.7487f, 11.9994f, 13.374f, 13.374f)
                curveTo(11.9994f, 14.7487f, 10.0985f, 15.5996f, 8.0f, 15.5996f)
                curveTo(5.9015f, 15.5996f, 4.0007f, 14.7487f, 2.626f, 13.374f)
                curveTo(1.2513f, 11.9994f, 0.4004f, 10.0985f, 0.4004f, 8.0f)
                curveTo(0.4004f, 5.9015f, 1.2513f, 4.0007f, 2.626f, 2.626f)
                curveTo(4.0007f, 1.2513f, 5.9015f, 0.4004f, 8.0f, 0.4004f)
                close()
                // Inner edge has radius 6.4004 and is traced the other way round, so under the
                // non-zero rule the winding counts cancel inside it, leaving a hole and a ring 1.2
                // units thick.
                moveTo(8.0f, 1.5996f)
                curveTo(6.2326f, 1.5996f, 4.6335f, 2.3158f, 3.4746f, 3.4746f)
                curveTo(2.3158f, 4.6335f, 1.5996f, 6.2326f, 1.5996f, 8.0f)
                curveTo(1.5996f, 9.7675f, 2.3158f, 11.3666f, 3.4746f, 12.5254f)
                curveTo(4.6335f, 13.6842f, 6.2326f, 14.4004f, 8.0f, 14.4004f)
                curveTo(9.7675f, 14.4004f, 11.3666f, 13.6842f, 12.5254f, 12.5254f)
                curveTo(13.6842f, 11.3666f, 14.4004f, 9.7675f, 14.4004f, 8.0f)
                curveTo(14.4004f, 6.2326f, 13.6842f, 4.6335f, 12.5254f, 3.4746f)
                curveTo(11.3666f, 2.3158f, 9.7675f, 1.5996f, 8.0f, 1.5996f)
                close()
                // The check mark outline has rounded ends and winds the same way as the outer
                // edge, so it fills inside the hole; its inner corner sits at (7.2998, 9.251).
                moveTo(11.0762f, 5.4766f)
                curveTo(11.3105f, 5.2423f, 11.6905f, 5.2423f, 11.9248f, 5.4766f)
                curveTo(12.1584f, 5.7108f, 12.1585f, 6.0901f, 11.9248f, 6.3242f)
                lineTo(7.7246f, 10.5244f)
                curveTo(7.4904f, 10.7584f, 7.1102f, 10.7584f, 6.876f, 10.5244f)
                lineTo(4.7764f, 8.4248f)
                curveTo(4.5421f, 8.1906f, 4.5423f, 7.8105f, 4.7764f, 7.5762f)
                curveTo(5.0106f, 7.3421f, 5.3898f, 7.3421f, 5.624f, 7.5762f)
                lineTo(7.2998f, 9.251f)
                lineTo(11.0762f, 5.4766f)
                close()
            }
        }.build()
        return checkCache!!
}
