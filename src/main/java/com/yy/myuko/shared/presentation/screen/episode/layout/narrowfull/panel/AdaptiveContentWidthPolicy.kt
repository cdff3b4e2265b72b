/*
 * Lays out children in one horizontal row sized to their content. Each child's max intrinsic width
 * gets horizontal padding on both sides, and the panel is widened to at least 210dp and then
 * clamped to the incoming constraints. Any space beyond the summed text widths, up to the full
 * padding budget, is split across the children. The row is then centered in the panel.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class AdaptiveContentWidthPolicy(
    private val itemPaddingHorizontal: Dp
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val itemMinWidths = measurables.map { it.maxIntrinsicWidth(constraints.maxHeight) }
        val maxTextWidth = itemMinWidths.sum()
        val paddingWidth = itemPaddingHorizontal
            .roundToPx()
            .times(2)
        val totalMeasurementWidth = measurables.size * paddingWidth + maxTextWidth
        // For example, at 1px per dp, with children 40px and 61px wide and 16px of padding each,
        // the total is 133px, so the panel is raised to 210px. If maxWidth is 120, the panel is
        // cut to 120px instead, leaving 19px of padding to share.
        val panelWidth = totalMeasurementWidth
            .let { maxWidth -> if (maxWidth <= 210.dp.roundToPx()) 210.dp.roundToPx() else totalMeasurementWidth }
            .coerceIn(minimumValue = constraints.minWidth, maximumValue = constraints.maxWidth)
        val totalPadding = measurables.size * paddingWidth
        val remainingSpace = (panelWidth - maxTextWidth).coerceIn(0..totalPadding)
        val remainingPerItem = remainingSpace / measurables.size
        // Leftover pixels go one each to the leading items, so the widths add up exactly to
        // remainingSpace: 19px over two items gives 10 and 9, so the widths are 50 and 70.
        var remainingExtra = remainingSpace % measurables.size

        val widths = itemMinWidths.map { minWidth ->
            val maxWidth = minWidth + remainingPerItem + if (remainingExtra > 0) {
                remainingExtra--
                1
            } else {
                0
            }
            maxWidth
        }
        // Each child is forced to exactly its computed width, and minHeight 0 lets shorter
        // children stay short so they can be vertically centered.
        val placeables = measurables.mapIndexed { index, measurable ->
            measurable.measure(
                constraints.copy(
                    minWidth = widths[index],
                    maxWidth = widths[index],
                    minHeight = 0
                )
            )
        }
        val containerHeight = placeables.maxOf { it.height }.coerceIn(
            minimumValue = constraints.minHeight,
            maximumValue = constraints.maxHeight
        )

        // Width the children don't fill, such as when the panel was raised to 210dp, is split
        // evenly on both sides of the row.
        return layout(panelWidth, containerHeight, placementBlock = PlacementLayoutFunction(placeables, (panelWidth - widths.sum()) / 2, containerHeight))
    }

    fun PlacementLayoutFunction(
        placeables: List<Placeable>,
        startPosition: Int,
        containerHeight: Int
    ): Placeable.PlacementScope.() -> Unit = {
        var currentX = startPosition
        placeables.forEach { placeable ->
            placeable.placeRelative(
                x = currentX,
                y = (containerHeight - placeable.height) / 2
            )
            currentX += placeable.width
        }
    }
}
