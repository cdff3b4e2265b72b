/*
 * Builds a 24 by 24 downward chevron as one filled closed polygon and caches it in a private
 * top-level variable, built on first read and reused afterwards.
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

private var chevronDownCache: ImageVector? = null
val AppIcons.ChevronDown: ImageVector
    get() {
        if(chevronDownCache != null) {
            return chevronDownCache!!
        }
        chevronDownCache = ImageVector.Builder(
            name = "ChevronDown",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,

            ).apply {
            // Fill only; with no stroke, the width, cap, join and miter settings have no visible
            // effect.
            path(
                fill = SolidColor(Color(0xFF1A1A1A)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // The inner edge runs from (7.41, 8.59) down to a tip at (12, 13.17), and the
                // outer tip is at (12, 16). The arms are therefore 2.83 units apart vertically,
                // which is about 2 units measured across them.
                moveTo(7.41f, 8.59f)
                lineTo(12.0f, 13.17f)
                lineTo(16.59f, 8.59f)
                lineTo(18.0f, 10.0f)
                lineTo(12.0f, 16.0f)
                lineTo(6.0f, 10.0f)
                lineTo(7.41f, 8.59f)
                close()
            }
        }.build()
        return chevronDownCache!!
}
