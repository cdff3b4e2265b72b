/*
 * Draws an empty-list placeholder: a 120 dp icon above one line of text, both centred horizontally
 * in the average text-and-icon colour. The caller's modifier decides where the block sits
 * vertically.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 空列表占位：图标加一行提示文字，水平居中。
 */
@Composable
fun EmptyPlaceholder(
    icon: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
) {
    // Icon and text are a medium gap apart; the Column does not centre itself vertically.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative: the text below carries the meaning, so the icon has no description.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = MyukoTheme.colorScheme.textAndIconColorAverage,
            modifier = Modifier.size(120.dp),
        )
        SingleText(
            text = text,
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.bodyMedium,
        )
    }
}
