/*
 * Accumulates milliseconds spent both playing and visible, and returns whole seconds once the
 * heartbeat threshold is reached or when flushed. startSession resets all state, onSourceChanged
 * drops only the open playing timestamp, and sample or flush measure each interval from that
 * timestamp to the time passed in.
 */
package com.yy.myuko.shared.domain.playback.usecase

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * 累计观看时长并按心跳间隔返回观看秒数的累计器。
 */
class WatchDurationTracker(
    private val heartbeatSeconds: Int = 30,
) {
    private var sessionId: String? = null
    private var sourceKey: String? = null
    private var accumulatedMillis = 0L
    /**
     * Start of the current playing interval; null means no interval is open, so the next playing
     * sample only opens one and returns null.
     */
    private var lastPlayingAtMillis: Long? = null

    /**
     * 生成每次观看会话唯一的随机标识。
     */
    @OptIn(ExperimentalUuidApi::class)
    fun newSessionId(): String {
        return Uuid.random().toString()
    }

    /**
     * 只有在播放源确实变化时才重置播放中的时间轴。
     */
    fun onSourceChanged(sourceKey: String?) {
        if (this.sourceKey == sourceKey) {
            return
        }
        this.sourceKey = sourceKey
        // accumulatedMillis is kept, so time already watched survives a source switch; only the
        // open interval restarts.
        lastPlayingAtMillis = null
    }

    /**
     * 开始新的观看会话并重置累计状态。
     */
    fun startSession(newSessionId: String) {
        require(newSessionId.isNotBlank()) { "观看会话标识不能为空" }
        sessionId = newSessionId
        sourceKey = null
        lastPlayingAtMillis = null
        accumulatedMillis = 0L
    }

    /**
     * 在可见播放窗口内采样观看时长。
     */
    fun sample(
        playing: Boolean,
        visible: Boolean,
        nowMillis: Long,
    ): Int? {
        return if (playing && visible) {
            val previous = lastPlayingAtMillis
            lastPlayingAtMillis = nowMillis
            if (previous == null) {
                null
            } else {
                // Clamped so a time that goes backwards adds nothing instead of subtracting.
                accumulatedMillis += (nowMillis - previous).coerceAtLeast(0L)
                takeHeartbeatIfReady()
            }
        } else {
            lastPlayingAtMillis?.let { lastPlayingAt ->
                accumulatedMillis += (nowMillis - lastPlayingAt).coerceAtLeast(0L)
            }
            lastPlayingAtMillis = null
            takeHeartbeatIfReady()
        }
    }

    /**
     * 立即提交累计观看秒数。
     */
    fun flush(
        playing: Boolean,
        visible: Boolean,
        nowMillis: Long,
    ): Int? {
        if (playing && visible) {
            lastPlayingAtMillis?.let { lastPlayingAt ->
                accumulatedMillis += (nowMillis - lastPlayingAt).coerceAtLeast(0L)
            }
        }
        lastPlayingAtMillis = null
        // Whole seconds only; any remainder under one second is discarded by the reset below.
        val elapsed = (accumulatedMillis / 1000L).toInt()
        accumulatedMillis = 0L
        return elapsed.takeIf { it > 0 }
    }

    private fun takeHeartbeatIfReady(): Int? {
        val heartbeatMillis = heartbeatSeconds * 1000L
        if (accumulatedMillis < heartbeatMillis) {
            return null
        }
        // Example: with a 30 s heartbeat and 95400 ms accumulated, this gives 95 s, capped to 90,
        // and 5400 ms stays for the next heartbeat.
        val elapsed = (accumulatedMillis / 1000L).toInt().coerceAtMost(90)
        accumulatedMillis -= elapsed * 1000L
        return elapsed.takeIf { it > 0 }
    }
}
