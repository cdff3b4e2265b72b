/*
 * A "4K" `VideoBadge` in the theme's warning colour, with the same corner shape as the default
 * badge.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 封面右上角的 4K 角标。
 */
@Composable
fun FourKBadge() {
    VideoBadge(
        start = "4K",
        color = MyukoTheme.colorScheme.warningColor,
        shape = RoundedCornerShape(topEnd = 6.dp, bottomStart = 6.dp),
    )
}
