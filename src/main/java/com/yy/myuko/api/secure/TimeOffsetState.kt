/*
 * Stores the gap between server time and the injected clock in an atomic, so one thread can update
 * it while others read corrected times.
 */
package com.yy.myuko.api.secure

import kotlinx.atomicfu.atomic

/**
 * 持有服务端时间与本地时钟之间的偏移（ms）。
 * [update] 根据服务端时间记录偏移；[correctedNow] 返回校正后的当前时间，
 * 尚未记录偏移时返回本地时钟。
 */
internal class TimeOffsetState(private val clock: () -> Long) {
    private val offsetMsAtomic = atomic<Long?>(null)

    fun update(serverTimeMs: Long) {
        val nowMs = clock()
        val offsetMs = serverTimeMs - nowMs
        // The last write wins; each update recomputes the offset from the current clock and does
        // not average earlier values.
        offsetMsAtomic.value = offsetMs
    }

    fun correctedNow(): Long {
        val offsetMs = offsetMsAtomic.value ?: return clock()
        return clock() + offsetMs
    }
}
