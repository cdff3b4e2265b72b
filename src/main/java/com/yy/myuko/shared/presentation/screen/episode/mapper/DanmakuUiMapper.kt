/*
 * Maps domain danmaku into the episode screen's UI model. The domain type becomes the engine's
 * screen location, and the other fields are copied as they are.
 */
package com.yy.myuko.shared.presentation.screen.episode.mapper

import com.yy.myuko.feature.danmaku.api.DanmakuLocation
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.domain.danmaku.model.DanmakuType
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel

internal fun Danmaku.toUiModel(): DanmakuUiModel =
    DanmakuUiModel(
        id = id,
        content = content,
        timeMs = timeMs,
        color = color,
        fontSize = fontSize,
        location = type.toDanmakuLocation(),
        isSelf = isSelf,
        authorId = author,
        canReport = canReport,
        canBlock = canBlock,
        reportableTarget = reportableTarget,
    )

/**
 * Scrolling comments use the engine's NORMAL location, while top and bottom map to their
 * same-named fixed positions.
 */
internal fun DanmakuType.toDanmakuLocation(): DanmakuLocation =
    when (this) {
        DanmakuType.Scroll -> DanmakuLocation.NORMAL
        DanmakuType.Top -> DanmakuLocation.TOP
        DanmakuType.Bottom -> DanmakuLocation.BOTTOM
    }
