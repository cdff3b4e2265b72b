package app.icons.segments

import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * Appends a stepped edge in absolute coordinates, consumed in call order: down (or up) to [y],
 * across to [x], to [y2], then across to [x2].
 */
fun PathBuilder.appendCubic(y: Float, x: Float, y2: Float, x2: Float) {
    verticalLineTo(y)
    horizontalLineTo(x)
    verticalLineTo(y2)
    horizontalLineTo(x2)
}
