/*
 * `AppButton` draws any content as a button from a `ButtonStyle`, and `AppButtonStyles` groups the
 * ready-made styles as extension properties. Each style property is a composable getter. It builds
 * a new `ButtonStyle` from the current `MyukoTheme` on each read, so it can only be read during
 * composition. The button chooses enabled or disabled colours from `enabled` and gives them to its
 * content through composition locals.
 */
package com.yy.myuko.shared.presentation.widget.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * A button drawn in a [ButtonStyle]: its shape filled with the container colour and outlined in
 * the border colour, the content centred in the style's padding, colour and text style (the
 * disabled colours while not [enabled]).
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Order matters: `clip` first keeps the click ripple inside the shape, and `padding` comes
    // last, so the padded area is both painted and clickable. When disabled, the click is switched
    // off as well as recoloured.
    Row(
        modifier = modifier
            .clip(style.shape)
            .background(if (enabled) style.containerColor else style.disabledContainerColor)
            .border(style.borderWidth, if (enabled) style.borderColor else style.disabledBorderColor, style.shape)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(style.contentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `Text` and `Icon` inside `content` pick up this colour and text style unless they set
        // their own, so callers usually pass plain `Text`.
        CompositionLocalProvider(
            LocalContentColor provides if (enabled) style.contentColor else style.disabledContentColor,
            LocalTextStyle provides style.textStyle,
            content = content,
        )
    }
}

/** Receiver of the app's button styles (`AppButtonStyles.mediumFilled`, ...). */
object AppButtonStyles

/** A medium button filled with the brand colour. */
val AppButtonStyles.mediumFilled: ButtonStyle
    /**
     * Disabled, only the container changes, to `brandColorDisabled`. The text stays
     * `textAndIconColorAnti`. Zero border width and transparent borders leave the outline
     * invisible.
     */
    @Composable get() = ButtonStyle(
        containerColor = MyukoTheme.colorScheme.brandColor,
        contentColor = MyukoTheme.colorScheme.textAndIconColorAnti,
        borderColor = Color.Transparent,
        disabledContainerColor = MyukoTheme.colorScheme.brandColorDisabled,
        disabledContentColor = MyukoTheme.colorScheme.textAndIconColorAnti,
        disabledBorderColor = Color.Transparent,
        borderWidth = 0.dp,
        shape = MyukoTheme.shapes.full,
        contentPadding = PaddingValues(vertical = MyukoTheme.paddings.medium),
        textStyle = MyukoTheme.typography.bodyMedium,
    )

/** A medium button for the second action: the secondary container colour, primary text. */
val AppButtonStyles.mediumSecondary: ButtonStyle
    /**
     * The reverse of `mediumFilled`: disabled, the container stays the same and only the text dims
     * to `textAndIconColorDisabled`.
     */
    @Composable get() = ButtonStyle(
        containerColor = MyukoTheme.colorScheme.bgColorSecondaryContainer,
        contentColor = MyukoTheme.colorScheme.textAndIconColorPrimary,
        borderColor = Color.Transparent,
        disabledContainerColor = MyukoTheme.colorScheme.bgColorSecondaryContainer,
        disabledContentColor = MyukoTheme.colorScheme.textAndIconColorDisabled,
        disabledBorderColor = Color.Transparent,
        borderWidth = 0.dp,
        shape = MyukoTheme.shapes.full,
        contentPadding = PaddingValues(vertical = MyukoTheme.paddings.medium),
        textStyle = MyukoTheme.typography.bodyMedium,
    )
