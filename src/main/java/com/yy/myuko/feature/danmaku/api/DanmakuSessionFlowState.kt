package com.yy.myuko.feature.danmaku.api

import kotlin.time.Duration

/**
 * The state a [DanmakuSessionAlgorithm] ticks over: the danmaku [list] (ascending by play time),
 * the play time now ([curTimeShared], [Duration.INFINITE] until known), and where the last tick
 * left off ([lastTime], [lastIndex]: the last danmaku already sent, -1 for none).
 *
 * A play time that moved by [repopulateThreshold] or more since the last tick repopulates from
 * [repopulateDistance] before it, with at most [repopulateMaxCount] danmaku.
 */
internal class DanmakuSessionFlowState(
    val list: List<DanmakuInfo>,
    val repopulateThreshold: () -> Duration,
    val repopulateDistance: () -> Duration,
    val repopulateMaxCount: Int,
) {
    var curTimeShared: Duration = Duration.INFINITE

    var lastTime: Duration = Duration.INFINITE

    var lastIndex: Int = -1
}
