/*
 * Builds and caches a 16-by-16 icon on first read: an outlined message box with a downward pointer
 * at its bottom centre and two text bars inside. A single path holds four subpaths: the outer box,
 * an inner box that trims it to a 1.2-wide outline, and the two bars. The getter stores the result
 * in the private variable and returns that instance on every later read.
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

val AppIcons.PlayCommentReply: ImageVector
    get() {
        if (_PlayCommentReply != null) {
            return _PlayCommentReply!!
        }
        _PlayCommentReply = ImageVector.Builder(
            name = "PlayCommentReply",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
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
                // The outer shape runs clockwise on screen: down the right edge, along the bottom
                // to the pointer, whose rounded tip reaches (8, 15.6), then back up to the top.
                moveTo(15f, 0.4f)
                curveTo(15.331f, 0.4f, 15.6f, 0.669f, 15.6f, 1f)
                verticalLineTo(12.846f)
                curveTo(15.6f, 13.177f, 15.331f, 13.446f, 15f, 13.446f)
                horizontalLineTo(10.036f)
                lineTo(8.466f, 15.378f)
                curveTo(8.352f, 15.518f, 8.181f, 15.6f, 8f, 15.6f)
                curveTo(7.819f, 15.6f, 7.648f, 15.518f, 7.534f, 15.378f)
                lineTo(5.964f, 13.446f)
                horizontalLineTo(1f)
                curveTo(0.669f, 13.446f, 0.4f, 13.177f, 0.4f, 12.846f)
                verticalLineTo(1f)
                curveTo(0.4f, 0.669f, 0.669f, 0.4f, 1f, 0.4f)
                horizontalLineTo(15f)
                close()
                // The inner box is traced counter-clockwise (right along the bottom, then up the
                // right side), opposite to the outer box. Under nonzero fill this makes it a hole.
                // Each of its sides sits 1.2 inside the outer one (1.6 against 0.4), and its
                // pointer tip stops at (8, 14.048).
                moveTo(1.6f, 12.246f)
                horizontalLineTo(6.25f)
                curveTo(6.431f, 12.246f, 6.602f, 12.328f, 6.716f, 12.468f)
                lineTo(8f, 14.048f)
                lineTo(9.284f, 12.468f)
                curveTo(9.398f, 12.328f, 9.569f, 12.246f, 9.75f, 12.246f)
                horizontalLineTo(14.4f)
                verticalLineTo(1.6f)
                horizontalLineTo(1.6f)
                verticalLineTo(12.246f)
                close()
                // The bars run clockwise again, so they fill inside the hole. Each is 1.2 tall
                // with round ends; the lower bar spans x 3.631 to 7.522 and the upper bar reaches
                // 10.215.
                moveTo(6.923f, 7.4f)
                curveTo(7.254f, 7.4f, 7.522f, 7.669f, 7.522f, 8f)
                curveTo(7.522f, 8.331f, 7.254f, 8.601f, 6.923f, 8.601f)
                horizontalLineTo(4.23f)
                curveTo(3.899f, 8.601f, 3.631f, 8.331f, 3.631f, 8f)
                curveTo(3.631f, 7.669f, 3.899f, 7.4f, 4.23f, 7.4f)
                horizontalLineTo(6.923f)
                close()
                moveTo(9.615f, 3.9f)
                curveTo(9.946f, 3.9f, 10.215f, 4.169f, 10.215f, 4.5f)
                curveTo(10.215f, 4.831f, 9.947f, 5.101f, 9.615f, 5.101f)
                horizontalLineTo(4.23f)
                curveTo(3.899f, 5.101f, 3.631f, 4.831f, 3.631f, 4.5f)
                curveTo(3.631f, 4.169f, 3.899f, 3.9f, 4.23f, 3.9f)
                horizontalLineTo(9.615f)
                close()
            }
        }.build()
        return _PlayCommentReply!!
    }

/**
 * Stays null until the getter first runs, and after that holds the only instance the getter
 * returns.
 */
private var _PlayCommentReply: ImageVector? = null
