package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.spacing
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * A horizontal row that pairs a static label with an optionally-clickable action string.
 *
 * - [labelText]   Static label.
 * - [actionText]  Action label (secondary color).
 * - [icon]        Optional vector drawn at the trailing edge, 16 dp.
 * - [onClick]     When non-null, the action part becomes a ripple-less tap target.
 */
@Composable
fun LabeledActionRow(
    labelText: String,
    actionText: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    icon: ImageVector? = null,
    iconContentDescription: String? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.spacing.medium),
    ) {
        SingleText(
            text = labelText,
            style = MyukoTheme.typography.bodyLarge,
        )

        // Tap target without indication, only when a click handler is provided.
        val clickableModifier = if (onClick != null) {
            // remember sits inside the branch, so toggling onClick to null and back drops this
            // source and creates a new one.
            val interactionSource = remember { MutableInteractionSource() }
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
        } else {
            // Without a handler the action group gets no click handling and is not a tap target.
            Modifier
        }
        // The inner row limits the tap target to the action text and icon; the label is never
        // clickable.
        Row(
            modifier = clickableModifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            SingleText(
                text = actionText,
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                style = MyukoTheme.typography.labelLarge,
            )
            // With no icon, no 16 dp slot is reserved, so the action text ends the row.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = iconContentDescription,
                    modifier = Modifier.size(16.dp),
                    tint = MyukoTheme.colorScheme.textAndIconColorSecondary,
                )
            }
        }
    }
}
