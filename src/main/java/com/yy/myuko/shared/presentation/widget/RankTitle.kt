/*
 * Draws a section title: either a small image from a URL or a short coloured bar, followed by the
 * bold title text, with a small gap between them.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage

/**
 * 分区标题：左侧强调竖线（[color]，默认品牌色）或图标，加粗标题文字。
 */
@Composable
fun RankTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color? = null,
    iconUrl: String? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
    ) {
        // null, empty or whitespace-only URLs fall to the bar. When an image is shown, color is
        // not used.
        if (!iconUrl.isNullOrBlank()) {
            AsyncImage(model = iconUrl, contentDescription = null, modifier = Modifier.size(18.dp))
        } else {
            // A 3 by 14 dp bar with the full rounded shape; a null color gives the brand colour.
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .background(color ?: MyukoTheme.colorScheme.brandColor, MyukoTheme.shapes.full),
            )
        }
        // FontWeight.Bold is set on top of titleMedium, whatever weight that style carries.
        SingleText(
            text = text,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            style = MyukoTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
    }
}
