package com.yy.myuko.shared.presentation.res.icon.dynamic

import androidx.compose.material3.Icon
import com.yy.myuko.shared.presentation.res.icon.PlaceholderIcons
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The danmaku-on glyph in [tint]. The first commit lacks its own drawing, so it is a placeholder
 * shape (the off state is a square).
 */
@Composable
fun PlayDanmakuOpenedIcon(tint: Color) {
    Icon(imageVector = PlaceholderIcons.Circle, contentDescription = "弹幕开关", tint = tint)
}
