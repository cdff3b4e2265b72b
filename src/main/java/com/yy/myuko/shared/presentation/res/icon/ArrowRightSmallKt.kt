/*
 * Builds a near-black 16dp right chevron on the first read of AppIcons.ArrowRightSmall and keeps
 * it in a file-private nullable var. Later reads return that cached instance through the elvis
 * check. Unlike ArrowRight, it caches with a plain var rather than a lazy holder.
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
 * This stays null until the getter's first build, when the also block assigns it. Nothing here
 * resets it.
 */
private var arrowRightSmallCache: ImageVector? = null

public val AppIcons.ArrowRightSmall: ImageVector
    get() {
        // With autoMirror false, the arrow keeps pointing right in right-to-left layouts.
        return arrowRightSmallCache ?: Builder(
            name = "ArrowRightSmall",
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
                // Traces one closed outline: a rounded top end, the outer diagonal to a tip near x
                // 10.6, the inner vertex at (9.152, 8), and a rounded bottom end. The inner
                // diagonal y = x - 1.152 and the outer y = x - 2.848 sit about 1.2 units apart.
                moveTo(6.424f, 3.576f)
                curveTo(6.19f, 3.342f, 5.811f, 3.342f, 5.576f, 3.576f)
                curveTo(5.342f, 3.81f, 5.342f, 4.189f, 5.576f, 4.424f)
                lineTo(9.152f, 8.0f)
                lineTo(5.576f, 11.576f)
                curveTo(5.342f, 11.81f, 5.342f, 12.189f, 5.576f, 12.424f)
                curveTo(5.811f, 12.658f, 6.19f, 12.658f, 6.424f, 12.424f)
                lineTo(10.424f, 8.424f)
                curveTo(10.658f, 8.189f, 10.658f, 7.81f, 10.424f, 7.576f)
                lineTo(6.424f, 3.576f)
                close()
            }
        }.build().also { arrowRightSmallCache = it }
    }
