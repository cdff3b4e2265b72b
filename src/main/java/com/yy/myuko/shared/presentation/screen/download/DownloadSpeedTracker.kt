/*
 * Keeps the last byte count and time per part id and turns each new reading into a
 * bytes-per-second rate; callers feed readings through sample and drop parts that are gone with
 * retainOnly.
 */
package com.yy.myuko.shared.presentation.screen.download

/**
 * 下载速度采样器
 *
 * 根据下载分片的字节进度与时间戳计算实时速度
 */
internal class DownloadSpeedTracker {
    data class Sample(
        val bytes: Long,
        val timestampMs: Long,
        val bytesPerSecond: Long
    )

    private val samples = mutableMapOf<Long, Sample>()

    fun retainOnly(activePartIds: Set<Long>) {
        /**
         * Removing from the keys view also removes those entries from the map.
         */
        samples.keys.retainAll(activePartIds)
    }

    fun sample(partId: Long, bytes: Long, timestampMs: Long, isActive: Boolean): Long? {
        if (!isActive) {
            samples.remove(partId)
            return null
        }

        val previous = samples[partId]
        if (previous == null) {
            samples[partId] = Sample(
                bytes = bytes,
                timestampMs = timestampMs,
                bytesPerSecond = 0L
            )
            // The first reading only sets a baseline, so no rate can be given yet.
            return null
        }

        if (bytes > previous.bytes && timestampMs > previous.timestampMs) {
            val deltaBytes = bytes - previous.bytes
            val deltaTimeMs = timestampMs - previous.timestampMs
            // For example, 500000 bytes over 250 ms gives 2000000 bytes per second. The check
            // above keeps deltaTimeMs above zero.
            val bytesPerSecond = deltaBytes * 1000L / deltaTimeMs
            samples[partId] = Sample(
                bytes = bytes,
                timestampMs = timestampMs,
                bytesPerSecond = bytesPerSecond
            )
            return bytesPerSecond
        }

        // Stalled or backward readings keep the old baseline and return the last positive rate, or
        // null if there is none.
        return previous.bytesPerSecond.takeIf { it > 0L }
    }
}
