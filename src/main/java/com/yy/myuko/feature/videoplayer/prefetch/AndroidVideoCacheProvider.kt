/*
 * Lazily builds one process-wide pair of LRU disk caches under the app cache directory: a 64 MiB
 * prefetch cache and a 192 MiB playback cache, sharing one database provider. get uses
 * double-checked locking on a volatile field, so once creation succeeds every later call returns
 * the same pair. A failed attempt stores nothing, so the next call tries again.
 */
package com.yy.myuko.feature.videoplayer.prefetch

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.yy.myuko.core.platform.thisLogger
import java.io.File

@UnstableApi
internal object AndroidVideoCacheProvider {
    private val log = thisLogger()

    /**
     * Volatile so the unlocked fast-path read in get sees an instance that was fully built inside
     * the lock.
     */
    @Volatile
    private var caches: AndroidVideoCaches? = null

    private fun createCaches(context: Context): Result<AndroidVideoCaches> {
        val databaseProvider = StandaloneDatabaseProvider(context)
        var prefetchCache: SimpleCache? = null
        return try {
            prefetchCache = SimpleCache(
                File(context.cacheDir, "video-prefetch"),
                LeastRecentlyUsedCacheEvictor(64L * 1024 * 1024),
                databaseProvider,
            )
            val playbackCache = SimpleCache(
                File(context.cacheDir, "video-playback"),
                LeastRecentlyUsedCacheEvictor(192L * 1024 * 1024),
                databaseProvider,
            )
            Result.success(
                AndroidVideoCaches(
                    prefetchCache = prefetchCache,
                    playbackCache = playbackCache,
                ),
            )
        } catch (e: Throwable) {
            // Release the prefetch cache if the playback cache could not be created.
            runCatching { prefetchCache?.release() }
                .onFailure { cleanupFailure -> e.addSuppressed(cleanupFailure) }
            // Errors that are not Exceptions, such as OutOfMemoryError, are rethrown after
            // cleanup; only Exceptions become a failed Result.
            if (e !is Exception) throw e
            Result.failure(e)
        }
    }

    fun get(context: Context): AndroidVideoCaches? {
        caches?.let { return it }
        return synchronized(this) {
            // The application context keeps this singleton from holding a shorter-lived context,
            // and only a successful result is stored.
            caches ?: createCaches(context.applicationContext)
                .also { result -> result.getOrNull()?.let { caches = it } }
                .onFailure { e ->
                    log.e(e) { "video cache initialization failed; playback falls back to original upstream" }
                }
                .getOrNull()
        }
    }
}
