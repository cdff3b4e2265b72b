/*
 * Wraps the shared RankTitle widget, giving it horizontal padding from the theme's huge padding
 * value and passing the icon through as its URL.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.RankTitle

@Composable
fun RankTitle(color: Color? = null, text: String, icon: String? = null) {
    RankTitle(
        text = text,
        modifier = Modifier.padding(horizontal = MyukoTheme.paddings.huge),
        color = color,
        iconUrl = icon,
    )
}
