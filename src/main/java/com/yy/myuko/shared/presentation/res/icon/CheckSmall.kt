/*
 * Builds a 16 by 16 check mark drawn as an open stroked polyline and caches it like the other
 * icons: the first read stores the ImageVector and later reads return it.
 */
package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var checkSmallCache: ImageVector? = null
val AppIcons.CheckSmall: ImageVector
    get() {
        if(checkSmallCache != null) {
            return checkSmallCache!!
        }
        checkSmallCache = ImageVector.Builder(
            name = "CheckSmall",
            defaultWidth = 16.0.dp,
            defaultHeight = 16.0.dp,
            viewportWidth = 16.0f,
            viewportHeight = 16.0f,

            ).apply {
            // Stroke only, 1.2 units wide with round caps and joins, so the ends and the bend come
            // out rounded without extra geometry.
            path(
                fill = null,
                stroke = SolidColor(Color(0xFF1A1A1A)),
                strokeLineWidth = 1.2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Both legs run at 45 degrees; the short one spans 3.3333 units across and the
                // long one spans 6.6667.
                moveTo(3.0f, 8.0f)
                lineTo(6.3333f, 11.3333f)
                lineTo(13.0f, 4.6667f)
            }
        }.build()
        return checkSmallCache!!
}
