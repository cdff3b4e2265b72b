/*
 * Lays out one row with a small warning icon followed by the given text. Both use the theme's
 * average text-and-icon colour, so they read as one muted hint. The caller's modifier is applied
 * to the row only.
 */
package com.yy.myuko.shared.presentation.screen.auth.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Attention

/**
 * 提示行：注意图标加一行说明文字。
 */
@Composable
fun AttentionIconText(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so screen readers announce only the text. It is
        // sized to 14dp to sit beside bodySmall text, centred vertically.
        Icon(
            imageVector = AppIcons.Attention,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MyukoTheme.colorScheme.textAndIconColorAverage,
        )
        Text(text = text, style = MyukoTheme.typography.bodySmall, color = MyukoTheme.colorScheme.textAndIconColorAverage)
    }
}
