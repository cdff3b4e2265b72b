package com.yy.myuko.feature.danmaku.config

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Render settings of the danmaku layer: text style, scroll speed (dp per second) and the share of
 * the video height that danmaku may use.
 */
data class DanmakuConfig(
    val style: DanmakuStyle = DanmakuStyle(),
    val speed: Float = 88f,
    val displayArea: Float = 1f,
) {
    companion object {
        val default = DanmakuConfig()
    }
}

/** Text style of one danmaku. */
data class DanmakuStyle(
    val fontSize: TextUnit = 18.sp,
    val alpha: Float = 0.8f,
)
