/*
 * Draws a tappable box that is filled with color when checked and only outlined when unchecked,
 * and reports the flipped value on each tap. It stores no checked state, so the caller must pass
 * the new value back for the look to change.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

@Composable
fun ICheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    color: Color = MyukoTheme.colorScheme.brandColor,
    disabledColor: Color = MyukoTheme.colorScheme.textAndIconColorDisabled,
    content: @Composable (Boolean) -> Unit = {}
) {
    // Remembered so the same source survives recomposition; with indication null below, taps show
    // no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val mod = if (checked) modifier.background(color, shape)
    else modifier.border(1.dp, disabledColor, shape)

    Box(
        modifier = mod.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClick = { onCheckedChange(!checked) }
        ),
        contentAlignment = Alignment.Center
    ) {
        // The slot gets the current state, so content can draw, say, a tick only when checked.
        content(checked)
    }
}
