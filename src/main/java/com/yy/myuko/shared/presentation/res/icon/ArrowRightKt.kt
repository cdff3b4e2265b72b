/*
 * Builds a 16dp gray right-pointing chevron as a Compose ImageVector the first time
 * AppIcons.ArrowRight is read, and returns that same instance on every later read. The property
 * only reads a lazy holder, and buildArrowRight is that holder's initializer.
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
 * LazyThreadSafetyMode.NONE adds no locking around the one call to buildArrowRight.
 */
private val arrowRightLazy = lazy(
    mode = LazyThreadSafetyMode.NONE,
    initializer = ::buildArrowRight,
)

val AppIcons.ArrowRight: ImageVector
    get() = arrowRightLazy.value

private fun buildArrowRight(): ImageVector = Builder(
    name = "ArrowRight",
    defaultWidth = 16.dp,
    defaultHeight = 16.dp,
    viewportWidth = 16f,
    viewportHeight = 16f,
).apply {
    // The 16f viewport matches the 16dp size, so one path unit is one dp. The chevron is a filled
    // outline, not a stroke: its inner and outer diagonals, y = x - 2.51 and y = x - 4.49, lie
    // about 1.4 units apart, and the tip is near x 12.27, y 8.
    path(fill = SolidColor(Color(0xFF999999)), fillAlpha = 1f, stroke = null, strokeAlpha = 1f, strokeLineWidth = 0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4f, pathFillType = DefaultFillType) {
        moveTo(4.005f, 0.505f)
        curveTo(4.2784f, 0.2316f, 4.7219f, 0.2316f, 4.9953f, 0.505f)
        lineTo(11.9953f, 7.505f)
        curveTo(12.2685f, 7.7784f, 12.2686f, 8.2219f, 11.9953f, 8.4953f)
        lineTo(4.9953f, 15.4953f)
        curveTo(4.7219f, 15.7686f, 4.2784f, 15.7685f, 4.005f, 15.4953f)
        curveTo(3.7316f, 15.2219f, 3.7316f, 14.7784f, 4.005f, 14.505f)
        lineTo(10.5099f, 8.0001f)
        lineTo(4.005f, 1.4953f)
        curveTo(3.7316f, 1.2219f, 3.7316f, 0.7784f, 4.005f, 0.505f)
        close()
    }
}.build()
