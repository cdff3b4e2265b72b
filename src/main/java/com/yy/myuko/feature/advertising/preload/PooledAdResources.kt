/*
 * Wraps one ad state so that release calls forceDestroy at most once, however many owners call it.
 */
package com.yy.myuko.feature.advertising.preload

import java.util.concurrent.atomic.AtomicBoolean

/** 包装一个预加载状态，保证 forceDestroy 只执行一次。 */
class PooledAdResources(
    val state: PreloadableAdState,
) {
    private val released = AtomicBoolean(false)

    fun release() {
        if (released.compareAndSet(false, true)) state.forceDestroy()
    }
}
