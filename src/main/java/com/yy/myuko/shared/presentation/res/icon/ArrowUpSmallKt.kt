/*
 * Builds a near-black 16dp upward chevron on the first read of AppIcons.ArrowUpSmall and caches it
 * in a file-private nullable var. Every later read returns that cached vector instead of running
 * the Builder again.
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

/**
 * This is null until the first build, then assigned by the also block. It is never cleared.
 */
private var arrowUpSmallCache: ImageVector? = null

public val AppIcons.ArrowUpSmall: ImageVector
    get() {
        // With autoMirror false, the vector is drawn the same way in right-to-left layouts.
        return arrowUpSmallCache ?: Builder(
            name = "ArrowUpSmall",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f,
            autoMirror = false
        ).apply {
            path(
                fill = SolidColor(Color(0xFF1A1A1A)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                // The outline starts at the right arm's end and runs up the inner edge to the
                // inner apex at (8, 6.8477). It then rounds off the left arm and climbs the outer
                // edge to a rounded apex near y 5.4. The edges y = -x + 14.8477 and y = -x +
                // 13.1524 give arms about 1.2 units thick.
                moveTo(12.4238f, 9.5762f)
                curveTo(12.6581f, 9.8105f, 12.6581f, 10.1895f, 12.4238f, 10.4238f)
                curveTo(12.1895f, 10.6581f, 11.8105f, 10.6581f, 11.5762f, 10.4238f)
                lineTo(8.0f, 6.8477f)
                lineTo(4.4238f, 10.4238f)
                curveTo(4.1895f, 10.6581f, 3.8105f, 10.6581f, 3.5762f, 10.4238f)
                curveTo(3.3419f, 10.1895f, 3.3419f, 9.8105f, 3.5762f, 9.5762f)
                lineTo(7.5762f, 5.5762f)
                curveTo(7.8105f, 5.3419f, 8.1895f, 5.3419f, 8.4238f, 5.5762f)
                lineTo(12.4238f, 9.5762f)
                close()
            }
        }.build().also { arrowUpSmallCache = it }
    }
