/*
 * Keeps up to maxSize MediampPlayer instances keyed by string, creating them through the factory
 * and releasing the least recently used one when a new key would exceed capacity. Three structures
 * share one lock: players maps keys to instances, accessOrder lists keys from least to most
 * recently used, and playables records what each player last loaded. acquire and get move a key to
 * the tail of accessOrder, while peek and contains leave the order untouched. Every release path
 * goes through releasePlayer, which drops the player and its playable, and callers trim
 * accessOrder themselves.
 */
package com.yy.myuko.feature.videoplayer.player

import com.yy.myuko.core.platform.logger
import org.openani.mediamp.MediampPlayer

/**
 * LRU 缓存的 MediampPlayer 池。
 *
 * 最大同时活跃播放器数量为 [maxSize] 个。获取一个新 key 时，
 * 若已达到容量，最久未使用的播放器会被释放。
 *
 * 线程安全：所有变更均在内部锁中执行。
 */
class MediampPlayerPool(
    private val maxSize: Int,
    private val factory: () -> MediampPlayer,
) {
    // key → 播放器。LRU 顺序由 [accessOrder] 列表维护。
    private val players = mutableMapOf<String, MediampPlayer>()
    /**
     * Index 0 is the least recently used key, and each key appears at most once because it is
     * removed before being appended again.
     */
    private val accessOrder = mutableListOf<String>()
    // key → 该播放器最近加载的 Playable。
    private val playables = mutableMapOf<String, Playable>()

    /**
     * Guards all three collections; releasePlayer takes no lock and relies on its callers already
     * holding this one.
     */
    private val lock = Any()

    /**
     * 获取 [key] 的播放器。按需创建并缓存；若达到容量，则淘汰最久未使用的。
     */
    fun acquire(key: String): MediampPlayer = synchronized(lock) {
        // A hit removes the key and appends it, so with order [a, b, c] acquiring a gives [b, c,
        // a] and no player is created.
        players[key]?.let { existing ->
            accessOrder.remove(key)
            accessOrder.add(key)
            return existing
        }

        // Eviction runs before the factory call, so the new player is never created while the pool
        // is full; with maxSize 2 and keys [a, b], acquiring c releases a first.
        while (players.size >= maxSize) {
            evictOldest()
        }

        val created = factory()
        players[key] = created
        accessOrder.add(key)
        log.i { "MediampPlayerPool: acquired new player for key=$key, pool size=${players.size}" }
        return created
    }

    /**
     * 清除 [key] 的已加载 playable 条目。
     */
    fun clearLoadedPlayable(key: String) {
        synchronized(lock) {
            playables.remove(key)
        }
    }

    /**
     * 若 [key] 存在已缓存的播放器，返回 true，否则 false。
     */
    fun contains(key: String): Boolean = synchronized(lock) { key in players }

    /**
     * 若 [key] 存在已缓存的播放器，返回该播放器并提升为最近使用状态，否则返回 null。
     */
    fun get(key: String): MediampPlayer? = synchronized(lock) {
        val existing = players[key] ?: return null
        accessOrder.remove(key)
        accessOrder.add(key)
        existing
    }

    /**
     * 返回 [key] 上一次 [setLoadedPlayable] 记录的 Playable；若无记录则返回 null。
     */
    fun getLoadedPlayable(key: String): Playable? = synchronized(lock) { playables[key] }

    /**
     * 暂停除 [exceptKey] 外的所有播放器。
     */
    fun pauseAllExcept(exceptKey: String) {
        synchronized(lock) {
            for ((key, player) in players) {
                if (key != exceptKey) player.pause()
            }
        }
    }

    /**
     * 若 [key] 存在已缓存的播放器，返回该播放器，否则返回 null。
     * 不会创建新的播放器，也不会更新访问顺序。
     */
    fun peek(key: String): MediampPlayer? = synchronized(lock) { players[key] }

    /**
     * 释放所有播放器并清空池。
     */
    fun releaseAll() {
        synchronized(lock) {
            log.i { "MediampPlayerPool: releasing all players, count=${players.size}" }
            val toRelease = accessOrder.toList()
            toRelease.forEach { releasePlayer(it) }
            accessOrder.clear()
            players.clear()
            playables.clear()
        }
    }

    /**
     * 释放除 [exceptKey] 外的所有播放器。保证 [exceptKey] 的播放器继续运行。
     */
    fun releaseAllExcept(exceptKey: String) {
        synchronized(lock) {
            // Releases proceed in least-recently-used order, and afterwards only exceptKey, if it
            // was cached, stays in accessOrder.
            val toRemove = accessOrder.toList().filter { it != exceptKey }
            toRemove.forEach { releasePlayer(it) }
            accessOrder.retainAll { it == exceptKey }
            log.i { "MediampPlayerPool: releaseAllExcept($exceptKey), remaining=${players.size}" }
        }
    }

    /**
     * 保持 [keys] 中的播放器存活，释放其他所有播放器。释放发生
     * 在将要释放的每个播放器的 [beforeRelease] 之后，
     * 保留项不受影响。
     *
     * 生命周期安全：仅在 [lock] 下运行，为原子式。
     */
    fun retainOnly(keys: Set<String>, beforeRelease: (String, MediampPlayer) -> Unit) {
        synchronized(lock) {
            val toRelease = accessOrder.toList().filter { it !in keys }
            toRelease.forEach { key ->
                players[key]?.let { beforeRelease(key, it) }
                releasePlayer(key)
            }
            // accessOrder 中仅保留保留项，维持 LRU 顺序。
            accessOrder.retainAll { it in keys }
            log.i { "MediampPlayerPool: retainOnly($keys), released=$toRelease, remaining=${players.size}" }
        }
    }

    /**
     * 记录 [playable] 已由 [key] 上的播放器加载。
     */
    fun setLoadedPlayable(key: String, playable: Playable) {
        synchronized(lock) {
            playables[key] = playable
        }
    }

    // --- 内部 ---

    private fun evictOldest() {
        if (accessOrder.isEmpty()) return
        // The key is removed from accessOrder here because releasePlayer only cleans players and
        // playables.
        val oldest = accessOrder.removeAt(0)
        releasePlayer(oldest)
    }

    private fun releasePlayer(key: String) {
        // An unknown or already released key returns at once, so repeated releases do nothing.
        val player = players.remove(key) ?: return
        playables.remove(key)
        log.i { "MediampPlayerPool: releasing player for key=$key" }
        // A failure is logged rather than thrown, so the entry is already gone and callers keep
        // releasing other keys; if stopPlayback throws, close is skipped.
        try {
            player.stopPlayback()
            player.close()
        } catch (e: Exception) {
            log.w(e) { "MediampPlayerPool: error releasing player for key=$key" }
        }
    }

    companion object {
        /**
         * Falls back to the literal tag when the class has no simple name.
         */
        private val log = logger(MediampPlayerPool::class.simpleName ?: "logger")
    }
}
