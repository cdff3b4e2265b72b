/*
 * Holds the chosen danmaku position and color, which default to scrolling white.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
internal data class DanmakuSendConfig(
    val position: DanmakuSendPosition = DanmakuSendPosition.Scroll,
    val color: Color = Color.White,
)
