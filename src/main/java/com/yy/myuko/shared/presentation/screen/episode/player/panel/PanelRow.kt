/*
 * Draws one tappable option row for the episode player panel: a full-width, 40dp, translucent
 * rounded box with a centered label and an optional badge pinned to its top-right corner.
 * Selection recolors the label, and only a row that is both selected and bordered also gets a
 * brand-colored outline.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.brandColor
import com.yy.myuko.core.ui.foundation.theme.brandColor500
import com.yy.myuko.shared.presentation.widget.film.MemberAccessBadge

@Composable
internal fun PanelRow(
    label: String,
    showBadge: Boolean = false,
    badge: String? = null,
    selected: Boolean = false,
    bordered: Boolean = false,
    onClick: () -> Unit,
) {
    // The click uses a null indication, so taps give no ripple or press highlight. The interaction
    // source is remembered so that one instance is kept across recompositions.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(
                    color = Color.White.copy(alpha = 0.16f),
                    shape = MyukoTheme.shapes.small,
                ).border(
                    // The border is only visible when the row is both selected and bordered.
                    width = if (selected && bordered) 1.dp else 0.dp,
                    color = if (selected && bordered) MyukoTheme.brandColor else Color.Transparent,
                    shape = MyukoTheme.shapes.small,
                ).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Centered within the box regardless of the box's TopStart content alignment. A selected
        // row uses brandColor500, while others use 66% white.
        Text(
            text = label,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = MyukoTheme.paddings.small),
            color = if (selected) MyukoTheme.brandColor500 else Color.White.copy(alpha = 0.66f),
            style = MyukoTheme.typography.bodyMedium,
        )
        // The badge appears only when showBadge is true; passing badge text alone draws nothing.
        if (showBadge) {
            Box(
                modifier = Modifier.align(Alignment.TopEnd),
                contentAlignment = Alignment.TopStart,
            ) {
                // A null badge falls back to the text "VIP".
                MemberAccessBadge(text = badge ?: "VIP")
            }
        }
    }
}
