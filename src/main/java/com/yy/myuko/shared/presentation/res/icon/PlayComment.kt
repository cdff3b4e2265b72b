/*
 * Builds and caches a 32-by-32 speech-bubble icon the first time it is read. The bubble spans x 1
 * to 31, has a tail whose tip sits near (16, 31), and has three round dots cut out of it. The
 * getter stores the built ImageVector in the private variable, and later reads return that stored
 * instance.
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

val AppIcons.PlayComment: ImageVector
    get() {
        if (_PlayComment != null) {
            return _PlayComment!!
        }
        _PlayComment = ImageVector.Builder(
            name = "PlayComment",
            defaultWidth = 32.dp,
            defaultHeight = 32.dp,
            viewportWidth = 32f,
            viewportHeight = 32f
        ).apply {
            // DefaultFillType is nonzero winding, so the dots show as holes only because they run
            // opposite to the bubble. The bubble is traced clockwise on screen (top, then right
            // side), and each dot counter-clockwise (top, then left side). Reversing either
            // direction would fill the dots solid.
            path(
                fill = SolidColor(Color(0xFFFFFFFF)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // The body is two half-ellipse curves that meet at (31, 14.143) and (1, 14.143),
                // and its bottom at y 27.283 leaves room for the tail.
                moveTo(16f, 1f)
                curveTo(24.284f, 1f, 31f, 6.884f, 31f, 14.143f)
                curveTo(31f, 17.836f, 29.259f, 21.171f, 26.459f, 23.559f)
                horizontalLineTo(26.467f)
                lineTo(26.365f, 23.635f)
                curveTo(26.055f, 23.895f, 25.732f, 24.144f, 25.396f, 24.381f)
                // The tail runs down-left to near (16.97, 30.88) and rounds its tip. It then
                // climbs straight up along x 16 to y 27.283.
                lineTo(16.967f, 30.875f)
                curveTo(16.572f, 31.179f, 16f, 30.896f, 16f, 30.398f)
                verticalLineTo(27.283f)
                curveTo(7.716f, 27.283f, 1f, 21.4f, 1f, 14.143f)
                curveTo(1f, 6.884f, 7.716f, 1f, 16f, 1f)
                close()
                // The dots have diameter 3.75 (6.625 to 10.375) and centres 7.5 apart at x 8.5, 16
                // and 23.5. All sit at y 14.158, level with the bubble's widest point.
                moveTo(8.5f, 12.279f)
                curveTo(7.465f, 12.279f, 6.626f, 13.12f, 6.625f, 14.158f)
                curveTo(6.625f, 15.196f, 7.464f, 16.039f, 8.5f, 16.039f)
                curveTo(9.536f, 16.039f, 10.375f, 15.196f, 10.375f, 14.158f)
                curveTo(10.375f, 13.12f, 9.535f, 12.279f, 8.5f, 12.279f)
                close()
                moveTo(16f, 12.279f)
                curveTo(14.965f, 12.279f, 14.125f, 13.12f, 14.125f, 14.158f)
                curveTo(14.125f, 15.196f, 14.965f, 16.039f, 16f, 16.039f)
                curveTo(17.035f, 16.039f, 17.875f, 15.196f, 17.875f, 14.158f)
                curveTo(17.875f, 13.12f, 17.035f, 12.279f, 16f, 12.279f)
                close()
                moveTo(23.5f, 12.279f)
                curveTo(22.465f, 12.279f, 21.625f, 13.12f, 21.625f, 14.158f)
                curveTo(21.625f, 15.196f, 22.465f, 16.039f, 23.5f, 16.039f)
                curveTo(24.535f, 16.039f, 25.375f, 15.196f, 25.375f, 14.158f)
                curveTo(25.375f, 13.12f, 24.535f, 12.279f, 23.5f, 12.279f)
                close()
            }
        }.build()
        return _PlayComment!!
    }

private var _PlayComment: ImageVector? = null
