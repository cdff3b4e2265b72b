/*
 * Builds a 16dp near-black attention mark: a ring around a vertical bar, with a dot below the bar.
 * The result is cached in a file-private nullable var after the first read of AppIcons.Attention.
 * All four sub-paths share one path, so they take one fill and the default nonzero fill rule. The
 * direction each sub-path is traced in decides which areas are painted.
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
 * This is null until the getter first builds the vector; the also block then stores it for later
 * reads.
 */
private var attentionCache: ImageVector? = null

public val AppIcons.Attention: ImageVector
    get() {
        return attentionCache ?: Builder(
            name = "Attention",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f,
            autoMirror = false
        ).apply {
            // Under the default nonzero fill rule, the outer circle winds clockwise and the inner
            // circle counterclockwise, so they cancel inside and leave a ring. The dot and the bar
            // wind clockwise again, which brings the count back to one, so they are filled.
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
                // Outer circle centred at (8, 8) with radius 7.5996, made of eight cubic segments
                // running top, right, bottom, left.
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
                // Inner circle with radius 6.4004, which makes the ring about 1.2 units wide. It
                // runs top, left, bottom, right, the reverse of the outer circle.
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
                // Dot centred near (8.001, 11.6748) with radius 0.875.
                moveTo(8.001f, 10.7998f)
                curveTo(8.4842f, 10.7998f, 8.876f, 11.1916f, 8.876f, 11.6748f)
                curveTo(8.876f, 12.1581f, 8.4842f, 12.5498f, 8.001f, 12.5498f)
                curveTo(7.5177f, 12.5498f, 7.126f, 12.1581f, 7.126f, 11.6748f)
                curveTo(7.126f, 11.1916f, 7.5177f, 10.7998f, 8.001f, 10.7998f)
                close()
                // Bar from y 3.2002 to 10.0, 1.1992 units wide, with rounded ends. This leaves a
                // gap of about 0.8 above the dot's top at 10.7998.
                moveTo(8.0f, 3.2002f)
                curveTo(8.3314f, 3.2002f, 8.5996f, 3.4684f, 8.5996f, 3.7998f)
                verticalLineTo(9.3994f)
                curveTo(8.5996f, 9.7308f, 8.3314f, 10.0f, 8.0f, 10.0f)
                curveTo(7.6686f, 10.0f, 7.4004f, 9.7308f, 7.4004f, 9.3994f)
                verticalLineTo(3.7998f)
                curveTo(7.4004f, 3.4684f, 7.6686f, 3.2002f, 8.0f, 3.2002f)
                close()
            }
        }.build().also { attentionCache = it }
    }
