/*
 * Keeps, per placement id, the request being built in active and the request waiting for a host in
 * pending. activate and retainForNextHost move a request between the two maps while holding a
 * single lock.
 */
package com.yy.myuko.feature.advertising.preload

import java.util.concurrent.ConcurrentHashMap

/**
 * 保存 placement 的预加载请求，而不是平台宿主。
 * - active：已开始构建的请求；
 * - pending：等待宿主 Activity 时排队的请求，可在后续宿主上继续构建。
 */
class PreloadRequestRegistry<R : Any> {
    private val lock = Any()
    private val active = ConcurrentHashMap<String, R>()
    private val pending = ConcurrentHashMap<String, R>()

    fun activate(placementId: String, request: R) = synchronized(lock) {
        pending.remove(placementId)
        active[placementId] = request
    }

    fun retainForNextHost(placementId: String) {
        synchronized(lock) {
            // Only an active request moves to pending; an id with nothing active stays absent.
            active.remove(placementId)?.let { pending[placementId] = it }
        }
    }

    fun defer(placementId: String, request: R) = synchronized(lock) { pending[placementId] = request }

    fun remove(placementId: String) {
        synchronized(lock) {
            active.remove(placementId)
            pending.remove(placementId)
        }
    }

    fun clear() = synchronized(lock) {
        active.clear()
        pending.clear()
    }

    /**
     * Empties pending and returns what it held, so each pending request is handed to one flush
     * only.
     */
    fun takePendingRequests(): List<Pair<String, R>> = synchronized(lock) {
        val taken = mutableListOf<Pair<String, R>>()
        pending.forEach { (placementId, request) ->
            if (pending.remove(placementId, request)) taken += placementId to request
        }
        taken
    }
}
