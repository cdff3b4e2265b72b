package com.yy.myuko.feature.danmaku.ui

import com.yy.myuko.feature.danmaku.api.DanmakuInfo

/**
 * One danmaku as the host shows it; [isSelf] ones (the viewer's own) are drawn with a border.
 */
class DanmakuPresentation(
    val danmaku: DanmakuInfo,
    val isSelf: Boolean = danmaku.isSelf,
) {
    val id: String get() = danmaku.id
}
