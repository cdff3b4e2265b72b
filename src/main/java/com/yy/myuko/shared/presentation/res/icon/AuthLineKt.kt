/*
 * Builds a 152 by 10 dp cyan wavy stroke on the first read of AppIcons.AuthLine, through an
 * unlocked lazy holder like the one ArrowRight uses.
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

private val authLineLazy = lazy(
    mode = LazyThreadSafetyMode.NONE,
    initializer = ::buildAuthLine,
)

val AppIcons.AuthLine: ImageVector
    get() = authLineLazy.value

private fun buildAuthLine(): ImageVector = Builder(
    name = "AuthLine",
    defaultWidth = 152.dp,
    defaultHeight = 10.dp,
    viewportWidth = 152f,
    viewportHeight = 10f,
).apply {
    // This path is a stroke only. Fill is null, so fillAlpha has no effect. The 4-unit stroke is
    // centred on the curve, so the end at y 7.48 reaches 9.48 and the end at y 2.09 reaches 0.09,
    // both within the 10-unit height. The default butt cap adds nothing beyond x 1 and x 151.
    path(fill = null, fillAlpha = 0.8f, stroke = SolidColor(Color(0xFF11D8FF)), strokeAlpha = 0.8f, strokeLineWidth = 4f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4f, pathFillType = DefaultFillType) {
        moveTo(1.0f, 7.48f)
        curveTo(25.63f, -5.72f, 30.88f, 9.32f, 43.72f, 7.48f)
        curveTo(56.56f, 5.64f, 71.74f, -0.17f, 88.22f, 5.74f)
        curveTo(104.69f, 11.65f, 151.0f, 2.09f, 151.0f, 2.09f)
    }
}.build()
