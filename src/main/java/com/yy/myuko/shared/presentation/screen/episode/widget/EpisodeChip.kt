/*
 * Two small stateless selectors for the episode screen: a chip for one episode and a horizontally
 * scrolling row of play-source pills. The caller supplies which item is selected and receives the
 * clicks, so the highlight moves only when the caller passes new values back.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem
import com.yy.myuko.shared.presentation.widget.film.MemberAccessBadge

/** One episode in the detail page's episode row: its name, marked when [isSelected], VIP badge when [isVipOnly]. */
@Composable
fun EpisodeChip(
    displayName: String,
    isVipOnly: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val colors = MyukoTheme.colorScheme
    // The 64x40 dp minimum keeps short names tappable, and longer names make the box grow. A
    // selected chip gets the brand container fill, a 1dp brand border and brand text. An
    // unselected chip gets a transparent border in the same shape.
    Box(
        Modifier
            .sizeIn(minWidth = 64.dp, minHeight = 40.dp)
            .background(if (isSelected) colors.brandColorContainer else colors.bgColorSecondaryPage, MyukoTheme.shapes.small)
            .border(1.dp, if (isSelected) colors.brandColor else Color.Transparent, MyukoTheme.shapes.small)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The name stays on one line with an ellipsis, so a long name is cut off instead of
        // wrapping and making the chip taller.
        Text(
            displayName,
            Modifier.padding(horizontal = MyukoTheme.paddings.medium),
            color = if (isSelected) colors.brandColor else colors.textAndIconColorPrimary,
            style = MyukoTheme.typography.bodySmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (isVipOnly) {
            // The badge is aligned to the Box's top end, so it overlaps the corner of the name
            // instead of taking space of its own.
            Box(Modifier.align(Alignment.TopEnd)) { MemberAccessBadge("VIP") }
        }
    }
}

/** The play sources (lines) as a row of choices; the [selectedPlaySource] is marked. */
@Composable
fun PlaySourceSelector(
    playSourceItems: List<VerticalPlaySourcePanelItem>,
    selectedPlaySource: String?,
    onPlaySourceClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MyukoTheme.colorScheme
    Row(
        modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        playSourceItems.forEach { item ->
            val selected = item.playerCode == selectedPlaySource
            // The background is applied before clickable and padding, so the pill fill and the
            // touch area both cover the padding.
            Text(
                item.title,
                Modifier
                    .background(if (selected) colors.brandColorContainer else colors.bgColorSecondaryPage, MyukoTheme.shapes.full)
                    .clickable { onPlaySourceClick(item.playerCode) }
                    .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.small),
                color = if (selected) colors.brandColor else colors.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodySmall,
            )
        }
    }
}
