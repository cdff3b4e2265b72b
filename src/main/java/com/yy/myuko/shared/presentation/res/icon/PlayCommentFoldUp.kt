/*
 * Builds a 16-by-16 icon on first read and caches it in the private variable below, so every later
 * read returns that same ImageVector. The icon is two corner brackets that point inward: one at
 * the top left with its corner near (6, 6), and one at the bottom right with its corner near (10,
 * 10).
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

val AppIcons.PlayCommentFoldUp: ImageVector
    get() {
        if (_PlayCommentFoldUp != null) {
            // The !! is needed because Kotlin will not smart-cast a mutable top-level var after a
            // null check.
            return _PlayCommentFoldUp!!
        }
        // The viewport matches the default size, so one path unit is one dp; drawn at 24dp, each
        // unit becomes 1.5dp.
        _PlayCommentFoldUp = ImageVector.Builder(
            name = "PlayCommentFoldUp",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF1A1A1A)),
                fillAlpha = 0.46f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                moveTo(10f, 9.4f)
                // Each corner is a cubic curve that approximates a quarter circle of radius 0.6.
                // The offset 0.331 is about 0.6 × 0.5523, the usual Bézier circle constant, so the
                // 1.2-wide bars get round ends.
                curveTo(9.669f, 9.4f, 9.4f, 9.669f, 9.4f, 10f)
                verticalLineTo(15f)
                curveTo(9.4f, 15.331f, 9.669f, 15.6f, 10f, 15.6f)
                curveTo(10.331f, 15.6f, 10.6f, 15.331f, 10.6f, 15f)
                verticalLineTo(10.6f)
                horizontalLineTo(15f)
                curveTo(15.331f, 10.6f, 15.6f, 10.331f, 15.6f, 10f)
                curveTo(15.6f, 9.669f, 15.331f, 9.4f, 15f, 9.4f)
                horizontalLineTo(10f)
                close()
                moveTo(6f, 0.4f)
                curveTo(5.669f, 0.4f, 5.4f, 0.669f, 5.4f, 1f)
                verticalLineTo(5.4f)
                horizontalLineTo(1f)
                curveTo(0.669f, 5.4f, 0.4f, 5.669f, 0.4f, 6f)
                curveTo(0.4f, 6.331f, 0.669f, 6.6f, 1f, 6.6f)
                horizontalLineTo(6f)
                curveTo(6.331f, 6.6f, 6.6f, 6.331f, 6.6f, 6f)
                verticalLineTo(1f)
                curveTo(6.6f, 0.669f, 6.331f, 0.4f, 6f, 0.4f)
                close()
            }
        }.build()
        return _PlayCommentFoldUp!!
    }

/**
 * Stays null until the getter first runs, and after that holds the only instance the getter
 * returns.
 */
private var _PlayCommentFoldUp: ImageVector? = null
