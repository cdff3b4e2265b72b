/*
 * Turns a node's optional size, fill, padding and background fields into one Compose Modifier
 * chain.
 */
package com.yy.myuko.feature.dynamiclayout.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.feature.dynamiclayout.parser.parseColor
import kotlinx.serialization.Serializable

/**
 * The common modifier of a component as node JSON carries it: size, fill, padding and background
 * colour (all optional). `props.modifier()` gives the Compose [Modifier].
 */
@Serializable
data class ModifierProperties(
    val width: Int? = null,
    val height: Int? = null,
    val fillMaxWidth: Boolean = false,
    val fillMaxHeight: Boolean = false,
    val padding: Int? = null,
    val background: String? = null,
) {
    /**
     * Modifiers apply in the order added, so size comes first, then background, then padding.
     * width 100 with padding 8 paints the full 100dp box and leaves 84dp for content.
     */
    @Composable
    operator fun invoke(): Modifier {
        var modifier: Modifier = Modifier
        if (fillMaxWidth) modifier = modifier.fillMaxWidth()
        if (fillMaxHeight) modifier = modifier.fillMaxHeight()
        width?.let { modifier = modifier.width(it.dp) }
        height?.let { modifier = modifier.height(it.dp) }
        background?.let { text ->
            val color = parseColor(text)
            // A colour parseColor returns as Unspecified is skipped, so no background is painted
            // for it.
            if (color != Color.Unspecified) modifier = modifier.background(color)
        }
        padding?.let { modifier = modifier.padding(it.dp) }
        return modifier
    }
}
