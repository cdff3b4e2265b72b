/*
 * Lazily builds and caches one filled ellipse on a 99 by 26 viewport, returned by the
 * AppIcons.SignInShadow extension property. It uses the same null-check, build, store and return
 * steps, with the file-private _SignInShadow as the cache.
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

val AppIcons.SignInShadow: ImageVector
    get() {
        if (_SignInShadow != null) {
            return _SignInShadow!!
        }
        _SignInShadow = ImageVector.Builder(
            name = "SignInShadow",
            defaultWidth = 99.0.dp,
            defaultHeight = 26.0.dp,
            viewportWidth = 99.0f,
            viewportHeight = 26.0f
        ).apply {
            path(
                fill = SolidColor(Color(0xFFFADF91)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Starts at the ellipse's left end. Two relative half-arcs with radii 41.5 by 5 go
                // 83 units right and then 83 units back. Together they trace an ellipse centered
                // at (49.5, 13) that spans x 8 to 91 and y 8 to 18.
                moveTo(8.0f, 13.0f)
                arcToRelative(41.5f, 5.0f, 0.0f, true, false, 83.0f, 0.0f)
                arcToRelative(41.5f, 5.0f, 0.0f, true, false, -83.0f, 0.0f)
                close()
            }
        }.build()
        return _SignInShadow!!
    }

private var _SignInShadow: ImageVector? = null
