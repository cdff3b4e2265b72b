/*
 * Serializable property classes for Text, Column, Row, Box and Spacer nodes, decoded from a node's
 * JSON properties. Layout classes store arrangement and alignment as plain strings and map them to
 * Compose values in getters, so unknown strings fall back to a default instead of failing to
 * decode. TextStyle.plus lays a node's optional text settings over the ambient style.
 */
package com.yy.myuko.feature.dynamiclayout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ModifierAware
import com.yy.myuko.feature.dynamiclayout.parser.parseColor
import kotlinx.serialization.Serializable

/**
 * Text style fields a Text node may set; unset fields keep the ambient style.
 */
@Serializable
data class TextStyleProperties(
    val fontSize: Float? = null,
    val color: String? = null,
    val bold: Boolean = false,
)

/** The ambient style with [other]'s set fields applied (unchanged when [other] is null). */
operator fun TextStyle.plus(other: TextStyleProperties?): TextStyle {
    /**
     * With null there is nothing to apply, so the receiver is returned as is.
     */
    if (other == null) return this
    /**
     * merge keeps the receiver's value wherever the new style is Unspecified or null. Ambient 16sp
     * red with fontSize 14 and no color gives 14sp red. bold = false leaves the ambient weight in
     * place, so it cannot remove boldness.
     */
    return merge(
        TextStyle(
            fontSize = other.fontSize?.sp ?: TextUnit.Unspecified,
            color = other.color?.let(::parseColor) ?: Color.Unspecified,
            fontWeight = if (other.bold) FontWeight.Bold else null,
        ),
    )
}

/**
 * maxLines defaults to Int.MAX_VALUE, which means no line limit. ellipsis defaults to true.
 */
@Serializable
data class TextProperties(
    val text: String? = null,
    val textStyle: TextStyleProperties? = null,
    val ellipsis: Boolean = true,
    val maxLines: Int = Int.MAX_VALUE,
    override val modifier: ModifierProperties = ModifierProperties(),
) : ComponentProperties, ModifierAware {
    /**
     * Overflowing text is cut with an ellipsis by default, or clipped when ellipsis is false.
     */
    val overflow: TextOverflow get() = if (ellipsis) TextOverflow.Ellipsis else TextOverflow.Clip
}

/**
 * [arrangement] is top, center, bottom or spaceBetween; [alignment] is start, center or end.
 */
@Serializable
data class ColumnProperties(
    val arrangement: String = "top",
    val alignment: String = "start",
    override val modifier: ModifierProperties = ModifierProperties(),
) : ComponentProperties, ModifierAware {
    /**
     * Matching is exact and case-sensitive: "Center" or any unknown value gives Top.
     */
    val verticalArrangement: Arrangement.Vertical
        get() = when (arrangement) {
            "center" -> Arrangement.Center
            "bottom" -> Arrangement.Bottom
            "spaceBetween" -> Arrangement.SpaceBetween
            else -> Arrangement.Top
        }

    /**
     * Any value other than "center" or "end" gives Start.
     */
    val horizontalAlignment: Alignment.Horizontal
        get() = when (alignment) {
            "center" -> Alignment.CenterHorizontally
            "end" -> Alignment.End
            else -> Alignment.Start
        }
}

/**
 * [arrangement] is start, center, end or spaceBetween; [alignment] is top, center or bottom.
 */
@Serializable
data class RowProperties(
    val arrangement: String = "start",
    val alignment: String = "top",
    override val modifier: ModifierProperties = ModifierProperties(),
) : ComponentProperties, ModifierAware {
    /**
     * Any value other than the three listed names gives Start, including "top".
     */
    val horizontalArrangement: Arrangement.Horizontal
        get() = when (arrangement) {
            "center" -> Arrangement.Center
            "end" -> Arrangement.End
            "spaceBetween" -> Arrangement.SpaceBetween
            else -> Arrangement.Start
        }

    /**
     * Any value other than "center" or "bottom" gives Top.
     */
    val verticalAlignment: Alignment.Vertical
        get() = when (alignment) {
            "center" -> Alignment.CenterVertically
            "bottom" -> Alignment.Bottom
            else -> Alignment.Top
        }
}

/**
 * [alignment] is topStart, center or bottomEnd, and so on.
 */
@Serializable
data class BoxProperties(
    val alignment: String = "topStart",
    override val modifier: ModifierProperties = ModifierProperties(),
) : ComponentProperties, ModifierAware {
    /**
     * Nine names are recognised. Any other string, including "topStart" itself, falls to TopStart.
     */
    val contentAlignment: Alignment
        get() = when (alignment) {
            "center" -> Alignment.Center
            "topCenter" -> Alignment.TopCenter
            "topEnd" -> Alignment.TopEnd
            "centerStart" -> Alignment.CenterStart
            "centerEnd" -> Alignment.CenterEnd
            "bottomStart" -> Alignment.BottomStart
            "bottomCenter" -> Alignment.BottomCenter
            "bottomEnd" -> Alignment.BottomEnd
            else -> Alignment.TopStart
        }
}

@Serializable
data class SpacerProperties(
    val width: Int? = null,
    val height: Int? = null,
    override val modifier: ModifierProperties = ModifierProperties(),
) : ComponentProperties, ModifierAware
