/*
 * Tracks in-flight requests by id and a time-stamped log of received byte counts, then derives
 * throughput, time without data, time to first byte, request duration and buffer-ahead when
 * snapshot is called. Transfer callbacks need a prior requestStarted for the same id, because
 * bytes or finishes for unknown ids are ignored. resetSource discards all prior state and starts a
 * new generation, so late callbacks for cleared ids are dropped.
 */
package com.yy.myuko.feature.videoplayer.data

/**
 * Folds transfer callbacks and player positions into a [PlaybackNetworkSnapshot]. Not thread-safe:
 * callers hold their own lock.
 *
 * Throughput is the byte rate over the last [throughputWindowMs]; an operation mark (seek, source
 * switch) stays "recent" for [operationWindowMs].
 */
internal class PlaybackNetworkMetricsAccumulator(
    private val throughputWindowMs: Long = 3_000L,
    private val operationWindowMs: Long = 10_000L,
) {
    private class ActiveRequest(val startedAtMs: Long) {
        var firstByteAtMs: Long? = null
        var lastByteAtMs: Long? = null
    }

    private val activeRequests = LinkedHashMap<Long, ActiveRequest>()
    /**
     * Pairs of receive time and byte count, oldest first; prune removes entries older than the
     * throughput window.
     */
    private val byteSamples = ArrayDeque<Pair<Long, Long>>()
    private var lastByteAtMs: Long? = null
    private var lastRequestTtfbMs: Long? = null
    private var lastRequestDurationMs: Long? = null
    private var positionMs: Long? = null
    private var bufferedPositionMs: Long? = null
    private var operation = PlaybackNetworkOperation.Normal
    private var operationMarkedAtMs = 0L
    private var sourceGeneration = 0L
    private var sourceStartedAtMs = 0L

    fun updatePlayerState(positionMs: Long?, bufferedPositionMs: Long?) {
        this.positionMs = positionMs
        this.bufferedPositionMs = bufferedPositionMs
    }

    fun markOperation(operation: PlaybackNetworkOperation, nowMs: Long) {
        this.operation = operation
        operationMarkedAtMs = nowMs
    }

    /** Forgets everything about the previous source; [operation] explains why it changed. */
    fun resetSource(nowMs: Long, operation: PlaybackNetworkOperation) {
        activeRequests.clear()
        byteSamples.clear()
        lastByteAtMs = null
        lastRequestTtfbMs = null
        lastRequestDurationMs = null
        positionMs = null
        bufferedPositionMs = null
        sourceGeneration += 1
        sourceStartedAtMs = nowMs
        markOperation(operation, nowMs)
    }

    fun requestStarted(requestId: Long, nowMs: Long) {
        activeRequests[requestId] = ActiveRequest(nowMs)
    }

    fun bytesTransferred(requestId: Long, byteCount: Int, nowMs: Long) {
        val request = activeRequests[requestId] ?: return
        if (request.firstByteAtMs == null) {
            request.firstByteAtMs = nowMs
            // TTFB is set only by a request's first chunk: a request started at 1000 that receives
            // its first bytes at 1250 gives 250.
            lastRequestTtfbMs = nowMs - request.startedAtMs
        }
        request.lastByteAtMs = nowMs
        lastByteAtMs = nowMs
        byteSamples.addLast(nowMs to byteCount.toLong())
        prune(nowMs)
    }

    fun requestFinished(requestId: Long, nowMs: Long) {
        val request = activeRequests.remove(requestId) ?: return
        lastRequestDurationMs = nowMs - request.startedAtMs
        // A request that finished without receiving any bytes reports its whole duration as TTFB.
        if (request.firstByteAtMs == null) lastRequestTtfbMs = lastRequestDurationMs
    }

    fun snapshot(nowMs: Long): PlaybackNetworkSnapshot {
        prune(nowMs)
        // The window never reaches back before the current source started, so just after a reset
        // the bytes are averaged over the shorter span: 6000 bytes 500 ms after a reset give 12000
        // B/s, not 2000.
        val windowStart = maxOf(nowMs - throughputWindowMs, sourceStartedAtMs)
        // At least 1 ms, so a snapshot taken at the instant of a reset does not divide by zero.
        val elapsed = (nowMs - windowStart).coerceAtLeast(1L)
        val bytes = byteSamples.sumOf { it.second }
        val newestActive = activeRequests.values.maxByOrNull { it.startedAtMs }
        // Time without data counts from the latest byte of any request, or from the newest active
        // request's start when no byte has arrived since the reset.
        return PlaybackNetworkSnapshot(
            throughputBps = if (byteSamples.isEmpty() && activeRequests.isEmpty()) null else bytes * 1000L / elapsed,
            noDataDurationMs = if (activeRequests.isEmpty()) null else nowMs - (lastByteAtMs ?: newestActive!!.startedAtMs),
            requestTtfbMs = newestActive?.let { active -> active.firstByteAtMs?.minus(active.startedAtMs) } ?: lastRequestTtfbMs,
            requestDurationMs = newestActive?.let { nowMs - it.startedAtMs } ?: lastRequestDurationMs,
            bufferAheadMs = bufferedPositionMs?.let { buffered -> positionMs?.let { (buffered - it).coerceAtLeast(0L) } },
            recentOperation = if (nowMs - operationMarkedAtMs <= operationWindowMs) operation else PlaybackNetworkOperation.Normal,
            sourceGeneration = sourceGeneration,
        )
    }

    private fun prune(nowMs: Long) {
        while (byteSamples.isNotEmpty() && byteSamples.first().first < nowMs - throughputWindowMs) {
            byteSamples.removeFirst()
        }
    }
}
