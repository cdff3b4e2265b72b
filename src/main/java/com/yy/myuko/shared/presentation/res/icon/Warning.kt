/*
 * Draws a warning triangle outline with an exclamation mark inside as one white path in a 16 by 16
 * viewport, built on first read and cached in a file-private field. The path holds four closed
 * sub-paths: outer triangle, inner triangle, dot and bar. It uses the default non-zero fill rule,
 * so the winding direction of each sub-path decides what is filled.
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

val AppIcons.Warning: ImageVector
    get() {
        // On later reads the cached ImageVector is returned without rebuilding.
        if (_Warning != null) {
            return _Warning!!
        }
        _Warning = Builder(name = "Warning", defaultWidth = 16.0.dp, defaultHeight = 16.0.dp,
                viewportWidth = 16.0f, viewportHeight = 16.0f).apply {
            // Stroke is null and its width is 0, so the cap, join and miter values have no visible
            // effect; only the fill draws.
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(6.5879f, 1.3096f)
                curveTo(7.1903f, 0.1806f, 8.8097f, 0.1806f, 9.4121f, 1.3096f)
                lineTo(15.7451f, 13.1847f)
                curveTo(16.3135f, 14.2504f, 15.5409f, 15.5372f, 14.333f, 15.5372f)
                horizontalLineTo(1.667f)
                curveTo(0.4591f, 15.5372f, -0.3135f, 14.2504f, 0.2549f, 13.1847f)
                lineTo(6.5879f, 1.3096f)
                close()
                // The inner triangle runs the opposite way to the outer one: leftward along the
                // top, then down the left side. Under non-zero fill their windings cancel (1 - 1 =
                // 0), which hollows the triangle out and leaves a band about 0.6 units wide.
                moveTo(8.3526f, 1.8741f)
                curveTo(8.2018f, 1.5926f, 7.7982f, 1.5926f, 7.6475f, 1.8741f)
                lineTo(1.3135f, 13.7491f)
                curveTo(1.1714f, 14.0156f, 1.365f, 14.3379f, 1.667f, 14.3379f)
                horizontalLineTo(14.333f)
                curveTo(14.635f, 14.3379f, 14.8286f, 14.0155f, 14.6865f, 13.7491f)
                lineTo(8.3526f, 1.8741f)
                close()
                // The dot spans y 11.005 to 12.7042 and runs the same way as the outer triangle,
                // so its winding is 0 + 1 = 1 and it fills inside the hollow.
                moveTo(8.0f, 11.005f)
                curveTo(8.3314f, 11.005f, 8.5996f, 11.2732f, 8.5996f, 11.6046f)
                verticalLineTo(12.1046f)
                curveTo(8.5996f, 12.4359f, 8.3313f, 12.7042f, 8.0f, 12.7042f)
                curveTo(7.6687f, 12.7042f, 7.4005f, 12.4359f, 7.4004f, 12.1046f)
                verticalLineTo(11.6046f)
                curveTo(7.4004f, 11.2732f, 7.6686f, 11.005f, 8.0f, 11.005f)
                close()
                // The bar spans y 6.005 to 10.2041 with rounded ends of radius about 0.6; it is
                // filled the same way as the dot and stays 0.8 units above it.
                moveTo(8.0f, 6.005f)
                curveTo(8.3314f, 6.005f, 8.5996f, 6.2732f, 8.5996f, 6.6046f)
                verticalLineTo(9.6046f)
                curveTo(8.5996f, 9.9359f, 8.3313f, 10.2041f, 8.0f, 10.2041f)
                curveTo(7.6687f, 10.2041f, 7.4005f, 9.9359f, 7.4004f, 9.6046f)
                verticalLineTo(6.6046f)
                curveTo(7.4004f, 6.2732f, 7.6686f, 6.005f, 8.0f, 6.005f)
                close()
            }
        }
        .build()
        return _Warning!!
    }

/**
 * Backing store for the getter, null until the first read.
 */
private var _Warning: ImageVector? = null
