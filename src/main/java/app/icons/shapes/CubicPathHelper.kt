package app.icons.shapes

import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * Starts a vector path as the icons' outlined path helpers do (see IconPathsPrimary): every
 * coordinate is absolute and consumed in call order.
 */
object CubicPathHelper {
    /** Moves to ([x], [y]), then a horizontal line to [x2] and a vertical line to [y2]; left open. */
    fun newMoveCubic(x: Float, y: Float, x2: Float, y2: Float): PathBuilder =
        PathBuilder().apply {
            moveTo(x, y)
            horizontalLineTo(x2)
            verticalLineTo(y2)
        }
}
