/*
 * Draws the vertical player's top-bar pieces: a source text label, a back icon and a more icon,
 * each colored with the theme's primary text-and-icon color so they match one another.
 */
package com.yy.myuko.feature.videoplayer.ui.vertical

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.videoplayer.ui.icon.playArrowLeft
import com.yy.myuko.feature.videoplayer.ui.icon.playMore

@Composable
internal fun RowScope.renderSourceLabel() {
    // Declared on RowScope, so it can only be called inside a Row, though it uses no Row
    // modifiers; the label and both icon descriptions are fixed strings.
    Text(
        text = "播放源",
        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        style = MyukoTheme.typography.labelLarge
    )
}

@Composable
internal fun renderBackIcon() {
    Icon(
        imageVector = playArrowLeft,
        contentDescription = "返回",
        tint = MyukoTheme.colorScheme.textAndIconColorPrimary
    )
}

@Composable
internal fun renderMoreIcon() {
    Icon(
        imageVector = playMore,
        contentDescription = "更多",
        tint = MyukoTheme.colorScheme.textAndIconColorPrimary
    )
}
