/*
 * Supplies the fixed color palette for sending danmaku and maps each send position to its domain
 * DanmakuType.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.ui.graphics.Color
import com.yy.myuko.shared.domain.danmaku.model.DanmakuType

/**
 * White comes first, matching the default color of DanmakuSendConfig.
 */
internal val danmakuSendColors: List<Color> =
    listOf(
        Color.White, Color(0xFFFF3B30), Color(0xFFFF9500), Color(0xFFFFCC00),
        Color(0xFF34C759), Color(0xFF00C7BE), Color(0xFF32ADE6), Color(0xFF007AFF),
        Color(0xFF5856D6), Color(0xFFAF52DE), Color(0xFFFF2D55), Color(0xFFA2845E),
    )

/**
 * The when has no else branch, so any new position must be mapped here for the code to compile.
 */
internal fun DanmakuSendPosition.toDanmakuType(): DanmakuType =
    when (this) {
        DanmakuSendPosition.Scroll -> DanmakuType.Scroll
        DanmakuSendPosition.Top -> DanmakuType.Top
        DanmakuSendPosition.Bottom -> DanmakuType.Bottom
    }
