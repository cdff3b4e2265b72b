/*
 * Draws a one-line loading row: a brand-coloured ring indicator followed by a short text, centred
 * horizontally.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator

/**
 * Diameter of the ring indicator, 16 dp.
 */
private val LOADING_INDICATOR_SIZE = 16.dp

/**
 * A ring indicator and a text, default "正在加载…", which the caller can replace.
 */
@Composable
fun LoadingIndicatorRow(modifier: Modifier = Modifier, text: String = "正在加载…") {
    // spacedBy with CenterHorizontally keeps a medium gap between the two and centres the pair
    // when the row is wider than they are.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RingProgressIndicator(Modifier.size(LOADING_INDICATOR_SIZE), MyukoTheme.colorScheme.brandColor)
        Text(
            text = text,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            style = MyukoTheme.typography.bodySmall,
        )
    }
}
