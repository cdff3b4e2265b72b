/*
 * Builds the data source chain for playback: a read-write playback cache layer over a read-only
 * prefetch cache layer over the upstream, wrapped in a FallbackDataSourceFactory that goes
 * straight to upstream on cache failure. Cache reads use CacheReadDataSource, so file errors
 * surface as Cache.CacheException. isCacheFailure recognises them, which lets the fallback tell
 * cache faults from upstream ones.
 */
@file:JvmName("AndroidVideoCacheProviderKt")

package com.yy.myuko.feature.videoplayer.prefetch

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun createCacheReadDataSourceFactory(): DataSource.Factory =
    DataSource.Factory {
        CacheReadDataSource(FileDataSource())
    }

@UnstableApi
internal fun createPlaybackCacheDataSourceFactory(
    caches: AndroidVideoCaches,
    upstreamDataSourceFactory: DataSource.Factory,
): DataSource.Factory {
    // Order matters: a read checks the playback cache first, then the prefetch cache, then
    // upstream. Bytes coming up through the prefetch layer, whether hits or upstream data, get
    // written into the playback cache.
    val cachedDataSourceFactory =
        createReadOnlyPrefetchCacheLayer(caches.prefetchCache)(upstreamDataSourceFactory)
            .let { prefetchWrappedFactory ->
                createPlaybackCacheLayer(caches.playbackCache)(prefetchWrappedFactory)
            }
    return FallbackDataSourceFactory(
        cachedDataSourceFactory = cachedDataSourceFactory,
        fallbackDataSourceFactory = upstreamDataSourceFactory,
    )
}

@UnstableApi
internal fun createPlaybackCacheLayer(
    cache: Cache,
): (DataSource.Factory) -> DataSource.Factory = { upstream ->
    CacheDataSource.Factory()
        .setCache(cache)
        .setCacheReadDataSourceFactory(createCacheReadDataSourceFactory())
        .setUpstreamDataSourceFactory(upstream)
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        .setEventListener(LoggingCacheEventListener())
}

@UnstableApi
private fun createReadOnlyPrefetchCacheLayer(
    cache: Cache,
): (DataSource.Factory) -> DataSource.Factory = { upstream ->
    CacheDataSource.Factory()
        .setCache(cache)
        .setCacheReadDataSourceFactory(createCacheReadDataSourceFactory())
        .setUpstreamDataSourceFactory(upstream)
        .setCacheWriteDataSinkFactory(null)
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        .setEventListener(LoggingCacheEventListener())
}

/**
 * Walks the whole cause chain, so a CacheException wrapped in other exceptions still counts.
 */
internal fun Throwable.isCacheFailure(): Boolean =
    generateSequence(this) { it.cause }.any { it is Cache.CacheException }

internal suspend fun loadVideoCaches(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    loader: () -> AndroidVideoCaches?,
): AndroidVideoCaches? = withContext(dispatcher) {
    // Cache initialization touches disk, so it runs on the given dispatcher.
    loader()
}
