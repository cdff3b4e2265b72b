package com.yy.myuko.shared.presentation.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A row that keeps to one line: the children are placed from the start, [itemSpace] apart, and
 * the first one that no longer fits ends the row (it and those after it are not shown).
 */
@Composable
fun SingleLineRow(
    modifier: Modifier = Modifier,
    itemSpace: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    content: @Composable () -> Unit,
) {
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val space = itemSpace.roundToPx()
        val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val placeables = mutableListOf<Placeable>()
        var width = 0
        for (measurable in measurables) {
            val placeable = measurable.measure(childConstraints)
            val next = if (placeables.isEmpty()) placeable.width else width + space + placeable.width
            if (next > constraints.maxWidth) break
            placeables += placeable
            width = next
        }
        val height = placeables.maxOfOrNull { it.height } ?: 0
        layout(
            width.coerceIn(constraints.minWidth, constraints.maxWidth),
            height.coerceIn(constraints.minHeight, constraints.maxHeight),
        ) {
            var x = 0
            placeables.forEach { placeable ->
                placeable.placeRelative(x, verticalAlignment.align(placeable.height, height))
                x += placeable.width + space
            }
        }
    }
}
