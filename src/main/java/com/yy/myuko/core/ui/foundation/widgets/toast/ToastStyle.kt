package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * equals and hashCode below compare all five properties, so separately built styles with equal
 * values count as equal.
 */
@Immutable
class ToastStyle(
    bgColor: Color,
    textStyle: TextStyle,
    progressColor: Color,
    val shape: Shape,
    val padding: Dp
) {
    /** Fills the container. */
    val containerColor: Color = bgColor

    /** Style of the toast's text. */
    val contentTextStyle: TextStyle = textStyle

    /** Tints the icons and the loading ring. */
    val contentColor: Color = progressColor

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToastStyle) return false
        if (containerColor != other.containerColor) return false
        if (contentTextStyle != other.contentTextStyle) return false
        if (contentColor != other.contentColor) return false
        if (shape != other.shape) return false
        if (padding != other.padding) return false
        return true
    }

    /**
     * Combines the same five fields as equals, so equal styles always hash equally.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + contentTextStyle.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + padding.hashCode()
        return result
    }

    override fun toString(): String =
        "ToastStyle(containerColor=$containerColor, contentTextStyle=$contentTextStyle, " +
            "contentColor=$contentColor, shape=$shape, padding=$padding)"
}
