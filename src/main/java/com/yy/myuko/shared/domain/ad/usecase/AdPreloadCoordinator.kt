/*
 * Keeps the preloaded placement ids in step with the slot configs it has seen. Both entry points
 * take one mutex, so events are reconciled one at a time. Nothing reaches the port until
 * onSdkReady has run.
 */
package com.yy.myuko.shared.domain.ad.usecase

import com.yy.myuko.shared.domain.ad.AdPreloadPort
import com.yy.myuko.shared.domain.ad.AdSlotConfig
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AdPreloadCoordinator(
    private val port: AdPreloadPort,
) {
    private val mutex = Mutex()
    /**
     * Slot configs by code; a later config with the same code replaces the earlier one.
     */
    private val known = mutableMapOf<String, AdSlotConfig>()
    private var preloaded: Set<String> = emptySet()
    private var sdkReady = false

    suspend fun onSdkReady() = mutex.withLock {
        sdkReady = true
        reconcile()
    }

    suspend fun onConfigObserved(slots: Collection<AdSlotConfig>) = mutex.withLock {
        slots.forEach { known[it.code] = it }
        reconcile()
    }

    private suspend fun reconcile() {
        // Configs seen before the SDK is ready stay in known, so the first reconcile after
        // onSdkReady catches up.
        if (!sdkReady) return
        val target = computePreloadablePlacementIds(known.values)
        // Only the difference is sent: preloaded {a,b} and target {b,c} clear a and preload c.
        val toUnload = preloaded - target
        val toLoad = target - preloaded
        if (toUnload.isNotEmpty()) port.clear(toUnload.toList())
        if (toLoad.isNotEmpty()) port.preload(toLoad.toList())
        preloaded = target
    }
}
