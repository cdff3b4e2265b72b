package com.yy.myuko.feature.videoplayer.prefetch

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.SimpleCache

/**
 * The two on-disk video caches: the read-only prefetch cache filled ahead of playback, and the
 * playback cache written while playing.
 */
@UnstableApi
internal data class AndroidVideoCaches(
    val prefetchCache: SimpleCache,
    val playbackCache: SimpleCache,
)
