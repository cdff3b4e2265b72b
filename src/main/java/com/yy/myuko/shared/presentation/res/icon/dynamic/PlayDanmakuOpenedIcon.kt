package com.yy.myuko.shared.presentation.res.icon.dynamic

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The danmaku-on glyph in [tint]. The first commit lacks its own drawing, so it is drawn with the
 * Material subtitles icon.
 */
@Composable
fun PlayDanmakuOpenedIcon(tint: Color) {
    Icon(imageVector = Icons.Filled.Subtitles, contentDescription = "弹幕开关", tint = tint)
}
