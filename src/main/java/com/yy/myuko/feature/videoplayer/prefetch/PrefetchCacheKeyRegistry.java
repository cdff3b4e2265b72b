/*
 * Registry of cache keys claimed by prefetch work, grouped by episode tag in a concurrent map.
 */
package com.yy.myuko.feature.videoplayer.prefetch;

import androidx.compose.runtime.internal.StabilityInferred;

import com.yy.myuko.feature.videoplayer.orchestrator.EpisodeTag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks cache keys claimed by prefetch work, per episode.
 */
@StabilityInferred(parameters = 0)
public final class PrefetchCacheKeyRegistry {
    /**
     * The outer map is thread-safe; each value maps a cache-key string to its state object.
     */
    private final ConcurrentHashMap<EpisodeTag, Map<String, Object>> cacheKeyStatesByTag = new ConcurrentHashMap<>();
}
