package com.yy.myuko.feature.danmaku.api

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Per-tick danmaku dispatch driven by a [DanmakuSessionFlowState]: emits [DanmakuEvent.Add] for
 * each danmaku reached since the last tick, or a [DanmakuEvent.Repopulate] when the play time
 * jumped too far from the previous tick.
 */
class DanmakuSessionAlgorithm internal constructor(private val state: DanmakuSessionFlowState) {

    /**
     * Requires list sorted ascending by playTimeMillis. If sendEvent returns false, dispatch stops
     * and that danmaku is retried next tick.
     */
    fun tick(sendEvent: (DanmakuEvent) -> Boolean) {
        val curTimeShared = state.curTimeShared
        var curLocalTime = curTimeShared
        if (curLocalTime == Duration.INFINITE) return
        val list = state.list
        try {
            val lastTime = state.lastTime
            // Repopulate on the first tick, or when play time moved either way by at least the
            // threshold, never less than 3s.
            if (!(lastTime != Duration.INFINITE && (curLocalTime - lastTime).absoluteValue < state.repopulateThreshold().coerceAtLeast(3.seconds))) {
                // Play time jumped: rebuild the visible danmaku around the new position
                curLocalTime -= state.repopulateDistance()
                val targetTime = curLocalTime.inWholeMilliseconds
                // If found, this is n minus one. If missing, it is the insertion point minus one; for
                // example, times 1000, 2000, 3000 with target 2500 give 1.
                var nextArgs: Int =
                        when (val n = list.binarySearchBy(targetTime) { it.playTimeMillis }) {
                    in 0..Int.MAX_VALUE -> {
                        val d = list[n]
                        if (d.playTimeMillis < targetTime) {
                            n + 1
                        } else {
                            n - 1
                        }
                    }
                    else -> -(n + 1) - 1
                }
                if (nextArgs < -1) nextArgs = -1
                state.lastIndex = nextArgs
                val currentTime = curTimeShared.inWholeMilliseconds
                var i = state.lastIndex + 1
                val source = state.list
                var count = 0
                // At most repopulateMaxCount are sent here; the rest up to now arrive as Adds on
                // later ticks.
                val repopulateList = buildList<DanmakuInfo> {
                    try {
                        while (i <= source.lastIndex) {
                            val d = source[i]
                            if (currentTime < d.playTimeMillis) break
                            if (count < state.repopulateMaxCount) {
                                add(d)
                                count++
                                i++
                                continue
                            }
                            break
                        }
                    } finally {
                        state.lastIndex = i - 1
                    }
                }
                sendEvent(DanmakuEvent.Repopulate(repopulateList, currentTime))
                return
            }
        } finally {
            // This runs on both paths; an INFINITE tick returns earlier and leaves lastTime
            // unchanged.
            state.lastTime = curTimeShared
        }
        val tmp = curLocalTime.inWholeMilliseconds
        var i = state.lastIndex + 1
        val source = state.list
        try {
            while (i <= source.lastIndex) {
                val d = source[i]
                if (tmp < d.playTimeMillis) return
                if (!sendEvent(DanmakuEvent.Add(d))) return
                i++
            }
        } finally {
            state.lastIndex = i - 1
        }
    }
}
