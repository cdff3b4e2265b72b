/*
 * Lazily builds and caches a 16 by 16 vector drawing as an extension property on AppIcons, using
 * check-build-store-return steps. The file-private _Share is returned when set. Otherwise
 * ImageVector.Builder fills two closed contours with one solid color under the default fill type,
 * and the result is stored before it is returned.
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

val AppIcons.Share: ImageVector
    get() {
        // Returns the cached instance. The !! is needed because a mutable top-level var cannot be
        // smart-cast after the null check.
        if (_Share != null) {
            return _Share!!
        }
        _Share = ImageVector.Builder(
            name = "Share",
            defaultWidth = 16.0.dp,
            defaultHeight = 16.0.dp,
            viewportWidth = 16.0f,
            viewportHeight = 16.0f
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
                // The first contour is a rounded square frame about 1.2 units thick, with its
                // outer edge at 0.9004 and its inner edge at 2.0996. It is open at the upper
                // right: the top edge stops at x 5.833 and the right edge stops at y 9.9766, and
                // both ends have rounded caps.
                moveTo(5.833f, 0.9004f)
                curveTo(6.1644f, 0.9004f, 6.4336f, 1.1686f, 6.4336f, 1.5f)
                curveTo(6.4336f, 1.8314f, 6.1644f, 2.0996f, 5.833f, 2.0996f)
                horizontalLineTo(2.583f)
                curveTo(2.3163f, 2.0998f, 2.0998f, 2.3163f, 2.0996f, 2.583f)
                verticalLineTo(13.417f)
                curveTo(2.0998f, 13.6837f, 2.3163f, 13.9002f, 2.583f, 13.9004f)
                horizontalLineTo(13.417f)
                curveTo(13.6837f, 13.9002f, 13.9002f, 13.6837f, 13.9004f, 13.417f)
                verticalLineTo(9.9766f)
                curveTo(13.9004f, 9.6452f, 14.1687f, 9.377f, 14.5f, 9.377f)
                curveTo(14.8314f, 9.377f, 15.0996f, 9.6452f, 15.0996f, 9.9766f)
                verticalLineTo(13.417f)
                curveTo(15.0994f, 14.3464f, 14.3464f, 15.0994f, 13.417f, 15.0996f)
                horizontalLineTo(2.583f)
                curveTo(1.6536f, 15.0994f, 0.9006f, 14.3464f, 0.9004f, 13.417f)
                verticalLineTo(2.583f)
                curveTo(0.9006f, 1.6536f, 1.6536f, 0.9006f, 2.583f, 0.9004f)
                horizontalLineTo(5.833f)
                close()
                // The second contour is an arrow with its corner at (15.0996, 0.9004). Its arms
                // run along the top to x 9.4444 and down the right to y 6.5557. A diagonal shaft
                // from (13.0518, 2.0996) ends near (8.2, 7.3), which places the arrow inside the
                // frame's gap.
                moveTo(14.5f, 0.9004f)
                curveTo(14.8313f, 0.9005f, 15.0996f, 1.1687f, 15.0996f, 1.5f)
                verticalLineTo(6.5557f)
                curveTo(15.0996f, 6.887f, 14.8313f, 7.1552f, 14.5f, 7.1553f)
                curveTo(14.1687f, 7.1553f, 13.8995f, 6.887f, 13.8994f, 6.5557f)
                verticalLineTo(2.9483f)
                lineTo(9.0742f, 7.7735f)
                curveTo(8.84f, 8.0075f, 8.4608f, 8.0075f, 8.2266f, 7.7735f)
                curveTo(7.9923f, 7.5391f, 7.9923f, 7.1591f, 8.2266f, 6.9248f)
                lineTo(13.0518f, 2.0996f)
                horizontalLineTo(9.4444f)
                curveTo(9.113f, 2.0996f, 8.8447f, 1.8314f, 8.8447f, 1.5f)
                curveTo(8.8447f, 1.1686f, 9.113f, 0.9004f, 9.4444f, 0.9004f)
                horizontalLineTo(14.5f)
                close()
            }
        }.build()
        return _Share!!
    }

/**
 * File-private cache for the Share getter. It stays null until the first read builds it.
 */
private var _Share: ImageVector? = null
