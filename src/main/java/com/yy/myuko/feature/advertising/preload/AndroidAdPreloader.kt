/*
 * Keeps at most one preloaded ad state for each placement id, built on the current Activity, and
 * lends it to callers of acquire. Under ownershipLock, pool and releasing together decide who owns
 * an entry. A slot is first reserved in pool, then the state is built outside the lock and
 * installed into its PooledAdEntry. An entry that leaves the pool is recorded in releasing,
 * released through releaseAndAwait and then unregistered, and no new build starts for that id
 * until this finishes. PreloadRequestRegistry keeps the request, so a build can wait for an
 * Activity to resume or be redone on another host.
 */
package com.yy.myuko.feature.advertising.preload

import android.app.Activity
import com.yy.myuko.feature.advertising.ActivityHolder
import com.yy.myuko.feature.advertising.toBidDebugLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * 把复用/置换/ownership/释放等池语义集中在这一处，对外只暴露 acquire/preload/clear。
 * - 每个 placementId 在池中最多只有一个条目；取走后立即以同一请求补建。
 * - 无活跃 Activity：preload 仅排队，等 Activity resume 再构建。
 * - 宿主 Activity 销毁：释放绑定到它的条目，并用当前 Activity 重建。
 * 构造器已向 [ActivityHolder] 注册宿主销毁与 resume 监听；
 * [acquire] 通过 [ActivityHolder.bindHostActivity] 绑定广告宿主上下文。
 */
class AndroidAdPreloader<R : Any>(
    private val placementIdOf: (R) -> String,
    private val optionsOf: (R) -> Map<String, Any?>,
    private val factory: (R, Activity, Boolean) -> PreloadableAdState,
) : AdPreloader<R> {

    /**
     * Maps each placement id to its one reserved or built entry. Writes that decide ownership
     * happen under ownershipLock, while onActivityDestroyed reads it without the lock.
     */
    private val pool = ConcurrentHashMap<String, PooledAdEntry<R>>()

    private val requestRegistry = PreloadRequestRegistry<R>()

    private val ownershipLock = Any()
    /**
     * Holds, per placement id, the entries removed from pool whose release has not finished. While
     * a key is present, buildAndPool and preload skip that id. It is guarded by ownershipLock
     * because LinkedHashMap is not thread-safe.
     */
    private val releasing = LinkedHashMap<String, MutableSet<PooledAdEntry<R>>>()

    /**
     * Listeners are registered per preloader instance, so each instance reacts to every host
     * destroy and resume.
     */
    init {
        ActivityHolder.addDestroyListener { onActivityDestroyed(it) }
        ActivityHolder.addResumedListener { flushPending(it) }
    }

    /**
     * 先在锁内占住该 placementId 的池位（已有条目或仍在释放中时跳过），
     * 再在锁外于本线程构建并安装资源；构建失败时撤销占位并抛出。
     */
    private fun buildAndPool(o: R, s: String, activity: Activity) {
        val entry = synchronized(ownershipLock) {
            // The return leaves buildAndPool itself, so preloading an id that is reserved or still
            // releasing does nothing.
            if (pool.containsKey(s) || releasing.containsKey(s)) return
            requestRegistry.activate(s, o)
            // The entry goes into pool before the build, so other callers see the slot as taken.
            // Its state stays null until install, so acquire skips it in the meantime.
            PooledAdEntry(o, activity).also { pool[s] = it }
        }
        buildReserved(o, s, activity, entry)
    }

    /**
     * Builds with the factory's third argument true, whereas acquire's direct build passes false.
     * Any failure from factory, preloadLoad or install undoes the reservation and is rethrown.
     */
    private fun buildReserved(o: R, s: String, activity: Activity, entry: PooledAdEntry<R>) {
        val state: PreloadableAdState
        try {
            state = factory(o, activity, true)
        } catch (failure: Throwable) {
            failReservedBuild(s, entry, failure)
            throw failure
        }

        // The state is wrapped before preloadLoad, so a failure there can still destroy it through
        // failBuild.
        val resources = PooledAdResources(state)
        try {
            state.preloadLoad()
            // If the entry was released in the meantime, install destroys the resources itself and
            // returns false, which is ignored here.
            entry.install(resources)
        } catch (failure: Throwable) {
            failReservedBuild(s, entry, failure, resources)
            throw failure
        }
    }

    /**
     * The caller must hold ownershipLock. One id can have several entries releasing at once, such
     * as an old entry and its failed replacement.
     */
    private fun claimForRelease(s: String, entry: PooledAdEntry<R>) {
        releasing.getOrPut(s) { linkedSetOf() }.add(entry)
    }

    private fun failReservedBuild(
        s: String,
        entry: PooledAdEntry<R>,
        failure: Throwable,
        resources: PooledAdResources? = null,
        cleanup: (() -> Unit)? = null,
    ) {
        // Removal succeeds only if the slot still holds this exact entry. If a release already
        // took the entry, the registry and claims are left to that release.
        val removed = synchronized(ownershipLock) {
            pool.remove(s, entry).also {
                if (it) {
                    requestRegistry.remove(s)
                    claimForRelease(s, entry)
                }
            }
        }
        try {
            entry.failBuild(failure, resources, cleanup)
        } finally {
            // The claim is dropped even when cleanup throws, so the id can be built again.
            if (removed) finishReleaseRegistration(s, entry)
        }
    }

    /**
     * The id key is removed only when its last claim is gone, which reopens the id for
     * buildAndPool and preload.
     */
    private fun finishReleaseRegistration(s: String, entry: PooledAdEntry<R>) {
        synchronized(ownershipLock) {
            val claims = releasing[s]
            claims?.remove(entry)
            if (claims?.isEmpty() == true) releasing.remove(s)
        }
    }

    /** Activity resume 时构建所有排队中的预加载请求。 */
    private fun flushPending(activity: Activity) {
        // Each pending request is removed before it is built, so a failed build is logged and
        // dropped rather than retried on the next resume.
        requestRegistry.takePendingRequests().forEach { (s, o) ->
            runCatching { buildAndPool(o, s, activity) }.exceptionOrNull()?.let {
                toBidDebugLogger.d(it) { "preload flush failed, placementId=$s" }
            }
        }
    }

    /**
     * 某个 Activity 销毁：释放绑定到它（或宿主已被回收）的池条目；
     * 若有其他当前 Activity，则以同一请求在其上重建，否则请求留待下次 resume。
     */
    private fun onActivityDestroyed(activity: Activity) {
        // This snapshot is taken without the lock, and entries that changed since are skipped by
        // the remove(s, entry) check below. An entry whose weak reference was cleared also counts
        // as affected.
        val affected = pool.entries.filter { (_, entry) ->
            val bound = entry.boundActivity.get()
            bound === activity || bound == null
        }

        var firstFailure: Throwable? = null
        affected.forEach { (s, entry) ->
            var replacement: PooledAdEntry<R>? = null
            var replacementHost: Activity? = null
            val removed = synchronized(ownershipLock) {
                pool.remove(s, entry).also { removedFromPool ->
                    if (removedFromPool) {
                        // The request goes back to pending. If a replacement host exists, activate
                        // below makes it active again; otherwise the next resume rebuilds it.
                        requestRegistry.retainForNextHost(s)
                        claimForRelease(s, entry)
                        // ActivityHolder.current may still be the Activity being destroyed, and
                        // that Activity is never used as the new host.
                        replacementHost = ActivityHolder.current.takeIf { it !== activity }
                        replacementHost?.let {
                            val newEntry = PooledAdEntry(entry.request, it)
                            replacement = newEntry
                            // The replacement is reserved in pool while the old entry is still
                            // claimed in releasing.
                            pool[s] = newEntry
                            requestRegistry.activate(s, entry.request)
                        }
                    }
                }
            }
            if (removed) try {
                try {
                    // The old resources are released and awaited before the replacement is built.
                    // If that release fails, the reserved replacement is failed too, so its slot
                    // does not stay reserved without a build.
                    releaseClaimed(listOf(s to entry))
                } catch (failure: Throwable) {
                    replacement?.let { failReservedBuild(s, it, failure) }
                    throw failure
                }
                val reserved = replacement
                val host = replacementHost
                if (reserved != null && host != null) buildReserved(entry.request, s, host, reserved)
            } catch (failure: Throwable) {
                // Every affected entry is still handled; the first failure is thrown afterwards.
                firstFailure?.let { first -> addCleanupFailure(first, failure) }
                    ?: run { firstFailure = failure }
            }
        }
        // Later failures are attached to the first one as suppressed exceptions.
        firstFailure?.let { throw it }
    }

    /**
     * Releases every claim even when some of them fail, and unregisters each one. It then throws
     * the first failure, with the later ones suppressed.
     */
    private fun releaseClaimed(
        claims: List<Pair<String, PooledAdEntry<R>>>,
    ) {
        var firstFailure: Throwable? = null
        claims.forEach { (s, entry) ->
            try {
                entry.releaseAndAwait()
            } catch (failure: Throwable) {
                firstFailure?.let { first -> addCleanupFailure(first, failure) }
                    ?: run { firstFailure = failure }
            } finally {
                finishReleaseRegistration(s, entry)
            }
        }
        firstFailure?.let { throw it }
    }

    /**
     * Collects every claim for the id, including releases already running on other threads, so
     * clear waits for those too. releaseAndAwait lets a second caller simply wait for the first
     * one's release.
     */
    private fun releaseInternal(s: String) {
        val claims = synchronized(ownershipLock) {
            requestRegistry.remove(s)
            pool.remove(s)?.let { claimForRelease(s, it) }
            releasing[s]?.map { s to it }.orEmpty().toMutableList()
        }
        releaseClaimed(claims)
    }

    /**
     * 取走池里同 placementId 的实例后，立刻以当前 Activity 再构建一个补进池。
     * 失败只记录日志，不影响本次 [acquire]。
     */
    private fun replenish(o: R, s: String, activity: Activity) {
        val result = runCatching { buildAndPool(o, s, activity) }
        result.exceptionOrNull()?.let {
            toBidDebugLogger.d(it) { "preload replenish failed, placementId=$s" }
        }
    }

    /** 优先返回池中（预加载）的实例；池中没有时用 [activity] 直接构建。 */
    fun acquire(request: R, activity: Activity): PreloadableAdState {
        ActivityHolder.bindHostActivity(activity)
        val s = placementIdOf(request)
        val taken = synchronized(ownershipLock) {
            pool[s]?.let { entry ->
                val state = entry.state
                // state is non-null only after install, so a slot that is still building is never
                // lent. In that case the caller gets a fresh direct build.
                if (state != null && pool.remove(s, entry)) {
                    LentAd(entry.request, state)
                } else {
                    null
                }
            }
        }
        // For example, an acquire on an empty pool builds directly and does not replenish. Only
        // lending a pooled state triggers a new preload.
        if (taken == null) return factory(request, activity, false)
        taken.state.detachFromPool()
        // 已脱离池的实例按本次请求更新选项。
        taken.state.updateOptions(optionsOf(request))
        // Replenishes with the request that built the lent state, not the caller's request. Only
        // the lent state's options follow the caller.
        replenish(taken.request, s, activity)
        return taken.state
    }

    /** 仅清掉指定 placementId 池中的预加载广告。 */
    override fun clear(placementId: String) {
        releaseInternal(placementId)
    }

    override fun clearAll() {
        val claims = synchronized(ownershipLock) {
            // Every pooled entry becomes a release claim before the pool is emptied. All claims,
            // including releases already running, are then awaited together.
            pool.forEach { (placementId, entry) -> claimForRelease(placementId, entry) }
            pool.clear()
            requestRegistry.clear()
            releasing.flatMap { (placementId, entries) -> entries.map { placementId to it } }
        }
        releaseClaimed(claims)
    }

    override fun preload(request: R) {
        val s = placementIdOf(request)
        val activity = ActivityHolder.current
        if (activity == null) {
            synchronized(ownershipLock) {
                // The request is deferred only while the id is free, and a later deferred request
                // for the same id replaces the queued one.
                if (!pool.containsKey(s) && !releasing.containsKey(s)) requestRegistry.defer(s, request)
            }
            return
        }
        // Unlike flushPending and replenish, this path lets build failures reach the caller.
        buildAndPool(request, s, activity)
    }
}

internal fun addCleanupFailure(primary: Throwable, cleanupFailure: Throwable) {
    // Throwable.addSuppressed rejects suppressing an exception within itself, so an identical
    // throwable is skipped.
    if (cleanupFailure !== primary) {
        primary.addSuppressed(cleanupFailure)
    }
}
