/*
 * Builds three 18 × 18 dp toast icons as Compose vector images and exposes white copies through
 * ToastIcons, each created on first read and then cached. Each builder traces one path of closed
 * subpaths: an outer circle, an inner circle and a glyph. All of them are filled with one solid
 * color and have no stroke. The shapes rely on the non-zero fill rule set by DefaultFillType, so
 * the inner circle's drawing direction, not the order of calls, is what cuts the ring's hole.
 */
package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Draws a ring with an X inside it. The viewport matches the default size, so one path unit equals
 * 1 dp.
 */
private fun createErrorIcon(color: Color): ImageVector =
    ImageVector.Builder(
        name = "ToastError",
        defaultWidth = 18.dp,
        defaultHeight = 18.dp,
        viewportWidth = 18f,
        viewportHeight = 18f
    ).apply {
        // Stroke is null and its width is 0, so only the fill paints. A fillAlpha of 1 keeps the
        // color fully opaque.
        addPath(
            pathData = PathBuilder().apply {
                // Draws a circle of radius 9 centred at (9, 9) from four cubic quarter arcs. Each
                // control point sits 4.971 from the centre along the tangent, which is 9 × 0.5523,
                // the usual factor for approximating a quarter circle with one cubic curve.
                moveTo(9f, 0f)
                // Outer circle clockwise
                curveTo(13.971f, 0f, 18f, 4.029f, 18f, 9f)
                curveTo(18f, 13.971f, 13.971f, 18f, 9f, 18f)
                curveTo(4.029f, 18f, 0f, 13.971f, 0f, 9f)
                curveTo(0f, 4.029f, 4.029f, 0f, 9f, 0f)
                close()
                // Inner circle counter-clockwise
                moveTo(9f, 1.5f)
                // A radius of 7.5 gives a control offset of 7.5 × 0.5523 ≈ 4.142, hence 9 − 4.142
                // = 4.858. Because this circle runs opposite to the outer one, their windings
                // cancel, leaving a hole and a ring 1.5 units wide. Tracing it clockwise would
                // give winding 2 and fill the whole disc.
                curveTo(4.858f, 1.5f, 1.5f, 4.858f, 1.5f, 9f)
                curveTo(1.5f, 13.142f, 4.858f, 16.5f, 9f, 16.5f)
                curveTo(13.142f, 16.5f, 16.5f, 13.142f, 16.5f, 9f)
                curveTo(16.5f, 4.858f, 13.142f, 1.5f, 9f, 1.5f)
                close()
                // X shape clockwise
                moveTo(6.22f, 6.22f)
                // Draws the X as one outline of two crossing bars 1.5 units wide with rounded
                // ends. Each inner corner lies 0.75 × √2 ≈ 1.061 from the centre, as at (9,
                // 7.939), and 7.28 − 6.22 = 1.06 spans one bar end. Inside the hole the winding is
                // 0, so the X's own turn makes it non-zero and it is filled.
                curveTo(6.513f, 5.927f, 6.987f, 5.927f, 7.28f, 6.22f)
                lineTo(9f, 7.939f)
                lineTo(10.72f, 6.22f)
                curveTo(11.013f, 5.927f, 11.487f, 5.927f, 11.78f, 6.22f)
                curveTo(12.073f, 6.513f, 12.073f, 6.987f, 11.78f, 7.28f)
                lineTo(10.061f, 9f)
                lineTo(11.78f, 10.72f)
                curveTo(12.073f, 11.013f, 12.073f, 11.487f, 11.78f, 11.78f)
                curveTo(11.487f, 12.073f, 11.013f, 12.073f, 10.72f, 11.78f)
                lineTo(9f, 10.061f)
                lineTo(7.28f, 11.78f)
                curveTo(6.987f, 12.073f, 6.513f, 12.073f, 6.22f, 11.78f)
                curveTo(5.927f, 11.487f, 5.927f, 11.013f, 6.22f, 10.72f)
                lineTo(7.939f, 9f)
                lineTo(6.22f, 7.28f)
                curveTo(5.927f, 6.987f, 5.927f, 6.513f, 6.22f, 6.22f)
                close()
            }.nodes,
            pathFillType = DefaultFillType,
            name = "",
            fill = SolidColor(color),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f
        )
    }.build()

/**
 * Draws the same ring as the error icon with a checkmark inside; only the glyph subpath differs.
 */
private fun createSuccessIcon(color: Color): ImageVector =
    ImageVector.Builder(
        name = "ToastSuccess",
        defaultWidth = 18.dp,
        defaultHeight = 18.dp,
        viewportWidth = 18f,
        viewportHeight = 18f
    ).apply {
        addPath(
            pathData = PathBuilder().apply {
                moveTo(9f, 0f)
                // Outer circle clockwise
                curveTo(13.971f, 0f, 18f, 4.029f, 18f, 9f)
                curveTo(18f, 13.971f, 13.971f, 18f, 9f, 18f)
                curveTo(4.029f, 18f, 0f, 13.971f, 0f, 9f)
                curveTo(0f, 4.029f, 4.029f, 0f, 9f, 0f)
                close()
                // Inner circle counter-clockwise
                moveTo(9f, 1.5f)
                curveTo(4.858f, 1.5f, 1.5f, 4.858f, 1.5f, 9f)
                curveTo(1.5f, 13.142f, 4.858f, 16.5f, 9f, 16.5f)
                curveTo(13.142f, 16.5f, 16.5f, 13.142f, 16.5f, 9f)
                curveTo(16.5f, 4.858f, 13.142f, 1.5f, 9f, 1.5f)
                close()
                // Checkmark clockwise
                moveTo(12.53f, 6.22f)
                // Draws the checkmark as a bent bar 1.5 units wide: 13.591 − 12.53 ≈ 1.061 is that
                // width measured across a 45° end. The point (7.81, 10.939) is the inner bend. The
                // last lineTo already returns to the start before close().
                curveTo(12.823f, 5.927f, 13.298f, 5.927f, 13.591f, 6.22f)
                curveTo(13.884f, 6.513f, 13.884f, 6.987f, 13.591f, 7.28f)
                lineTo(8.341f, 12.53f)
                curveTo(8.048f, 12.823f, 7.573f, 12.823f, 7.28f, 12.53f)
                lineTo(4.78f, 10.03f)
                curveTo(4.487f, 9.737f, 4.487f, 9.263f, 4.78f, 8.97f)
                curveTo(5.073f, 8.677f, 5.548f, 8.677f, 5.841f, 8.97f)
                lineTo(7.81f, 10.939f)
                lineTo(12.53f, 6.22f)
                close()
            }.nodes,
            pathFillType = DefaultFillType,
            name = "",
            fill = SolidColor(color),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f
        )
    }.build()

/**
 * Draws the same ring with an exclamation mark made of two separate glyph subpaths, each filled
 * where it lies in the hole.
 */
private fun createWarningIcon(color: Color): ImageVector =
    ImageVector.Builder(
        name = "ToastWarning",
        defaultWidth = 18.dp,
        defaultHeight = 18.dp,
        viewportWidth = 18f,
        viewportHeight = 18f
    ).apply {
        addPath(
            pathData = PathBuilder().apply {
                moveTo(9f, 0f)
                // Outer circle clockwise
                curveTo(13.971f, 0f, 18f, 4.029f, 18f, 9f)
                curveTo(18f, 13.971f, 13.971f, 18f, 9f, 18f)
                curveTo(4.029f, 18f, 0f, 13.971f, 0f, 9f)
                curveTo(0f, 4.029f, 4.029f, 0f, 9f, 0f)
                close()
                // Inner circle counter-clockwise
                moveTo(9f, 1.5f)
                curveTo(4.858f, 1.5f, 1.5f, 4.858f, 1.5f, 9f)
                curveTo(1.5f, 13.142f, 4.858f, 16.5f, 9f, 16.5f)
                curveTo(13.142f, 16.5f, 16.5f, 13.142f, 16.5f, 9f)
                curveTo(16.5f, 4.858f, 13.142f, 1.5f, 9f, 1.5f)
                close()
                // Exclamation mark - vertical line and dot
                moveTo(9f, 4.5f)
                // Draws a vertical bar from x 8.25 to 9.75 and y 4.5 to 11.25 with semicircular
                // ends of radius 0.75. The value 0.414 ≈ 0.75 × 0.5523 is the control offset for
                // that radius.
                curveTo(9.414f, 4.5f, 9.75f, 4.836f, 9.75f, 5.25f)
                verticalLineTo(10.5f)
                curveTo(9.75f, 10.914f, 9.414f, 11.25f, 9f, 11.25f)
                curveTo(8.586f, 11.25f, 8.25f, 10.914f, 8.25f, 10.5f)
                verticalLineTo(5.25f)
                curveTo(8.25f, 4.836f, 8.586f, 4.5f, 9f, 4.5f)
                close()
                // Draws a dot of radius 0.938 centred at (9, 13.313), leaving a gap of 12.375 −
                // 11.25 = 1.125 below the bar. Its control offset is 0.518 ≈ 0.938 × 0.5523.
                moveTo(9f, 12.375f)
                curveTo(9.518f, 12.375f, 9.938f, 12.795f, 9.938f, 13.313f)
                curveTo(9.938f, 13.830f, 9.518f, 14.250f, 9f, 14.250f)
                curveTo(8.482f, 14.250f, 8.063f, 13.830f, 8.063f, 13.313f)
                curveTo(8.063f, 12.795f, 8.482f, 12.375f, 9f, 12.375f)
                close()
            }.nodes,
            pathFillType = DefaultFillType,
            name = "",
            fill = SolidColor(color),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4f
        )
    }.build()

/**
 * Toast 图标：白色的成功 / 错误 / 警告图标，首次访问时创建。
 */
@Stable
object ToastIcons {
    /**
     * Each icon is built on the first getter call and then reused. Kotlin lazy is synchronized by
     * default, so it is built once across threads. All three icons use the same white tint.
     */
    val Success: ImageVector by lazy { createSuccessIcon(Color.White) }

    // Each property has its own lazy value, so reading Error builds only the error icon and not
    // the others.
    val Error: ImageVector by lazy { createErrorIcon(Color.White) }

    val Warning: ImageVector by lazy { createWarningIcon(Color.White) }
}
