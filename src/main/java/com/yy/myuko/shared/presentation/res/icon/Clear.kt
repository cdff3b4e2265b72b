/*
 * Builds a 16 by 16 white outline shape as one filled path and caches it in a private top-level
 * variable, built on first read and reused afterwards. The first sub-path is the solid silhouette.
 * The next two wind the opposite way and, under the default non-zero fill rule, cut holes in it,
 * leaving walls about 1.2 units thick.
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

private var clearCache: ImageVector? = null
val AppIcons.Clear: ImageVector
    get() {
        if(clearCache != null) {
            return clearCache!!
        }
        clearCache = ImageVector.Builder(
            name = "Clear",
            defaultWidth = 16.0.dp,
            defaultHeight = 16.0.dp,
            viewportWidth = 16.0f,
            viewportHeight = 16.0f,

            ).apply {
            // The white fill is fixed here, unlike the dark 0xFF1A1A1A fill used in Check and
            // ChevronDown.
            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // The silhouette has three parts: a narrow top tab from x 5.2998 to 10.7002, a
                // full-width band from y 3.4277 to 8.5996, and a lower body from x 1.8008 to
                // 14.2002 reaching down to y 15.0996. All of them have rounded corners of radius
                // about 0.6.
                moveTo(10.0996f, 0.9004f)
                curveTo(10.431f, 0.9004f, 10.7002f, 1.1686f, 10.7002f, 1.5f)
                verticalLineTo(3.4277f)
                horizontalLineTo(15.0f)
                curveTo(15.3312f, 3.4277f, 15.5994f, 3.6962f, 15.5996f, 4.0274f)
                verticalLineTo(8.0f)
                curveTo(15.5996f, 8.3314f, 15.3314f, 8.5996f, 15.0f, 8.5996f)
                horizontalLineTo(14.2002f)
                verticalLineTo(14.5f)
                curveTo(14.2002f, 14.8313f, 13.9319f, 15.0995f, 13.6006f, 15.0996f)
                horizontalLineTo(2.4004f)
                curveTo(2.069f, 15.0996f, 1.8008f, 14.8314f, 1.8008f, 14.5f)
                verticalLineTo(8.5996f)
                horizontalLineTo(1.0f)
                curveTo(0.6686f, 8.5996f, 0.4004f, 8.3314f, 0.4004f, 8.0f)
                verticalLineTo(4.0274f)
                curveTo(0.4006f, 3.6962f, 0.6688f, 3.4277f, 1.0f, 3.4277f)
                horizontalLineTo(5.2998f)
                verticalLineTo(1.5f)
                curveTo(5.2998f, 1.1686f, 5.569f, 0.9004f, 5.9004f, 0.9004f)
                horizontalLineTo(10.0996f)
                close()
                // This hole in the lower body is traced right, up, left and down. Its detour up to
                // y 10.2891 between x 4.6006 and 5.7998 keeps a rounded bar solid inside the hole.
                moveTo(3.0f, 13.9004f)
                horizontalLineTo(4.6006f)
                verticalLineTo(10.8887f)
                curveTo(4.6006f, 10.5573f, 4.8688f, 10.2891f, 5.2002f, 10.2891f)
                curveTo(5.5316f, 10.2891f, 5.7998f, 10.5573f, 5.7998f, 10.8887f)
                verticalLineTo(13.9004f)
                horizontalLineTo(13.0f)
                verticalLineTo(8.5996f)
                horizontalLineTo(3.0f)
                verticalLineTo(13.9004f)
                close()
                // This hole in the band runs from x 1.5996 to 14.4004 and from y 4.6279 to 7.4004.
                // A notch up to y 2.0996 between x 6.5 and 9.5 hollows out the top tab.
                moveTo(6.5f, 4.0274f)
                curveTo(6.5f, 4.3586f, 6.2316f, 4.6277f, 5.9004f, 4.6279f)
                horizontalLineTo(1.5996f)
                verticalLineTo(7.4004f)
                horizontalLineTo(14.4004f)
                verticalLineTo(4.6279f)
                horizontalLineTo(10.0996f)
                curveTo(9.7684f, 4.6277f, 9.5f, 4.3586f, 9.5f, 4.0274f)
                verticalLineTo(2.0996f)
                horizontalLineTo(6.5f)
                verticalLineTo(4.0274f)
                close()
            }
        }.build()
        return clearCache!!
}
