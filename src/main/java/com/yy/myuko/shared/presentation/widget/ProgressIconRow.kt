package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.layout.layout

/**
 * [maxCount] icons filled in [color] as far as [progress] reaches on a scale up to [multiple]
 * (e.g. a score of 8.5 out of 10 fills 4¼ of 5 stars), the rest in [disabledColor].
 */
@Composable
fun ProgressIconRow(
    icon: ImageVector,
    progress: Float,
    maxCount: Int,
    color: Color,
    disabledColor: Color,
    spaceWidth: Dp,
    multiple: Float,
    iconSize: Dp,
    modifier: Modifier = Modifier,
) {
    val filled = if (multiple > 0f) (progress / multiple * maxCount).coerceIn(0f, maxCount.toFloat()) else 0f
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(spaceWidth)) {
        repeat(maxCount) { index ->
            val fraction = (filled - index).coerceIn(0f, 1f)
            Box(Modifier.size(iconSize)) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = disabledColor)
                if (fraction > 0f) {
                    // The filled part is the icon cut to the fraction of its width.
                    Box(
                        Modifier
                            .fillMaxHeight()
                            .clipToBounds()
                            .layout { measurable, constraints ->
                                val placeable = measurable.measure(constraints)
                                val width = (placeable.width * fraction).toInt()
                                layout(width, placeable.height) { placeable.place(0, 0) }
                            },
                    ) {
                        Icon(icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = color)
                    }
                }
            }
        }
    }
}
