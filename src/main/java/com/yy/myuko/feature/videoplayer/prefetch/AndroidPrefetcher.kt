/*
 * Implements Prefetcher for Android. It holds the application context, which outlives the context
 * passed in, and its own registry of prefetch cache keys.
 */
package com.yy.myuko.feature.videoplayer.prefetch

import android.content.Context
import androidx.media3.common.util.UnstableApi
import com.yy.myuko.core.platform.thisLogger

@UnstableApi
class AndroidPrefetcher(
    context: Context,
) : Prefetcher {
    private val log = thisLogger()

    private val appContext = context.applicationContext
    private val cacheKeyRegistry = PrefetchCacheKeyRegistry()

    override fun evictAll() {
    }

    companion object
}
