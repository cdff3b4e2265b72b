/*
 * Draws a single-choice row of text options on a rounded secondary background. The caller owns the
 * selection and passes it back in as selectedIndex, so a tap changes nothing on screen until
 * onSelect leads to a new index. The marked option gets the brand fill and white text, and the
 * others stay transparent.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * A row of [options] of which the one at [selectedIndex] is marked (none for -1); a tap on another
 * reports its index to [onSelect].
 */
@Composable
fun SegmentedSelector(
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    itemHorizontalPadding: Dp = MyukoTheme.paddings.medium,
    itemVerticalPadding: Dp = MyukoTheme.paddings.extraSmall,
    enabled: Boolean = true,
) {
    val colors = MyukoTheme.colorScheme
    Row(
        modifier.background(colors.bgColorSecondaryPage, MyukoTheme.shapes.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each label's position is its index. With selectedIndex -1 or out of range no option is
        // marked, and every option stays tappable while enabled.
        options.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // The marked option's click is disabled, so tapping the current choice never calls
            // onSelect again. Background and clickable come before padding, so the whole padded
            // chip is filled and tappable.
            Text(
                label,
                Modifier
                    .background(if (selected) colors.brandColor else Color.Transparent, MyukoTheme.shapes.small)
                    .clickable(enabled = enabled && !selected) { onSelect(index) }
                    .padding(horizontal = itemHorizontalPadding, vertical = itemVerticalPadding),
                color = if (selected) Color.White else colors.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodySmall,
            )
        }
    }
}
