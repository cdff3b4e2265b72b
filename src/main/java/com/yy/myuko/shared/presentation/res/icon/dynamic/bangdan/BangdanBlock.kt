/*
 * Builds a 20 by 20 dp vector icon of three outlined bars with rounded corners, all standing on a
 * common baseline at y 18.875. Each path fills an outer rounded rectangle and adds an inner
 * rectangle wound the other way. Under the default non-zero fill, that leaves only a 1.5-unit
 * wall. The side bars use secondaryColor. The tallest bar, in the middle, uses mainColor and is
 * drawn last, so it paints over the walls it shares with both side bars.
 */
package com.yy.myuko.shared.presentation.res.icon.dynamic.bangdan

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.yy.myuko.shared.presentation.res.icon.AppIcons

/**
 * Viewport and default size are both 20, so one path unit is one dp at default size; a new
 * ImageVector is built on every call.
 */
fun AppIcons.BangdanBlock(mainColor: Color, secondaryColor: Color): ImageVector =
    ImageVector.Builder(
        name = "BangdanBlock",
        defaultWidth = 20.dp,
        defaultHeight = 20.dp,
        viewportWidth = 20f,
        viewportHeight = 20f
    ).apply {
        // 色柱 (左柱)
        path(
            fill = SolidColor(secondaryColor),
            stroke = null,
            fillAlpha = 1f,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // Corners are quarter arcs of radius 0.75. Control points sit 0.414 units from each
            // end (7.083 + 0.414 = 7.497), about 0.552 times the radius, the usual cubic
            // approximation of a circle.
            moveTo(7.083f, 6.542f)
            curveTo(7.497f, 6.542f, 7.833f, 6.878f, 7.833f, 7.292f)
            verticalLineTo(18.125f)
            curveTo(7.833f, 18.539f, 7.497f, 18.875f, 7.083f, 18.875f)
            horizontalLineTo(1.25f)
            curveTo(0.835f, 18.875f, 0.5f, 18.539f, 0.5f, 18.125f)
            verticalLineTo(7.292f)
            curveTo(0.5f, 6.878f, 0.835f, 6.542f, 1.25f, 6.542f)
            horizontalLineTo(7.083f)
            close()
            // 内部镂空
            moveTo(1.999f, 17.375f)
            // The outer edge ran right, down, left, up. This inner rectangle runs right, up, left,
            // down, so its winding cancels the outer one and x 1.999 to 6.333, y 8.041 to 17.375
            // stays unfilled.
            horizontalLineTo(6.333f)
            verticalLineTo(8.041f)
            horizontalLineTo(1.999f)
            verticalLineTo(17.375f)
            close()
        }

        // 右柱
        path(
            fill = SolidColor(secondaryColor),
            stroke = null,
            fillAlpha = 1f,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // The right bar is the shortest: its top is at 10.153, against 6.542 for the left bar
            // and 1.125 for the middle one.
            moveTo(18.751f, 10.153f)
            curveTo(19.165f, 10.153f, 19.501f, 10.489f, 19.501f, 10.903f)
            verticalLineTo(18.125f)
            curveTo(19.501f, 18.539f, 19.165f, 18.875f, 18.751f, 18.875f)
            horizontalLineTo(12.917f)
            curveTo(12.503f, 18.875f, 12.168f, 18.539f, 12.168f, 18.125f)
            verticalLineTo(10.903f)
            curveTo(12.168f, 10.489f, 12.503f, 10.153f, 12.917f, 10.153f)
            horizontalLineTo(18.751f)
            close()
            // 内部镂空
            moveTo(13.667f, 17.375f)
            horizontalLineTo(18.0f)
            verticalLineTo(11.652f)
            horizontalLineTo(13.667f)
            verticalLineTo(17.375f)
            close()
        }

        // 第三根柱 (中柱)
        path(
            fill = SolidColor(mainColor),
            stroke = null,
            fillAlpha = 1f,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f,
            pathFillType = DefaultFillType
        ) {
            // The middle bar's left wall (x 6.334 to 7.833) lies on the left bar's right wall, and
            // its right wall lies on the right bar's left wall (12.168 to 13.667), so both shared
            // walls end up in mainColor.
            moveTo(12.917f, 1.125f)
            curveTo(13.331f, 1.126f, 13.667f, 1.461f, 13.667f, 1.875f)
            verticalLineTo(18.125f)
            curveTo(13.667f, 18.539f, 13.331f, 18.874f, 12.917f, 18.875f)
            horizontalLineTo(7.083f)
            curveTo(6.669f, 18.875f, 6.334f, 18.539f, 6.334f, 18.125f)
            verticalLineTo(1.875f)
            curveTo(6.334f, 1.461f, 6.669f, 1.125f, 7.083f, 1.125f)
            horizontalLineTo(12.917f)
            close()
            // 内部镂空
            moveTo(7.833f, 17.375f)
            horizontalLineTo(12.167f)
            verticalLineTo(2.625f)
            horizontalLineTo(7.833f)
            verticalLineTo(17.375f)
            close()
        }
    }.build()
