/*
 * Private composables draw fixed Chinese labels for the skin store through SingleText, taking
 * colors, padding and type styles from MyukoTheme so they follow the active theme; none takes
 * parameters, so every call renders the same label.
 */
package com.yy.myuko.shared.presentation.screen.skinstore

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * Callable only inside a lazy grid item, as an extension on LazyGridItemScope; only vertical
 * padding is applied, using the theme's medium size.
 */
@Composable
private fun LazyGridItemScope.renderAllSkinsItem() {
    SingleText(
        text = "所有皮肤",
        modifier = Modifier.padding(
            horizontal = 0.dp,
            vertical = MyukoTheme.paddings.medium
        ),
        color = MyukoTheme.colorScheme.textAndIconColorAverage,
        style = MyukoTheme.typography.bodyMedium
    )
}

@Composable
private fun renderAppsTitle() {
    SingleText(
        text = "应用",
        color = MyukoTheme.colorScheme.textAndIconColorAnti,
        fontWeight = FontWeight.Medium,
        style = MyukoTheme.typography.bodySmall
    )
}

@Composable
private fun renderAppsHeader() {
    SingleText(
        text = "应用",
        color = MyukoTheme.colorScheme.textAndIconColorAnti,
        fontWeight = FontWeight.Medium,
        style = MyukoTheme.typography.bodySmall
    )
}
