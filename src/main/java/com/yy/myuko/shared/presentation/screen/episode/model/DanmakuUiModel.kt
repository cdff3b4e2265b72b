/*
 * Holds one danmaku comment for display: its text, time in milliseconds, color, font size and
 * location, plus author and boolean flags that default to false.
 */
package com.yy.myuko.shared.presentation.screen.episode.model

import com.yy.myuko.feature.danmaku.api.DanmakuLocation

data class DanmakuUiModel(
    val id: String,
    val content: String,
    val timeMs: Long,
    val color: String,
    val fontSize: Int,
    val location: DanmakuLocation,
    val isSelf: Boolean = false,
    /** 弹幕发送者用户 ID。 */
    val authorId: String = "",
    val canReport: Boolean = false,
    val canBlock: Boolean = false,
    val reportableTarget: Boolean = false,
)
