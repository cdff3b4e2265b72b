/*
 * Maps a DataSource.Factory to a cache-backed one over a captured Cache. Selector 0 wraps it as a
 * read-only prefetch cache, and any other value wraps it as the playback cache.
 */
package app.video.cache;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.cache.Cache;

import com.yy.myuko.feature.videoplayer.prefetch.AndroidVideoCacheProviderKt;

import kotlin.jvm.functions.Function1;

public final class CacheFactoryMapper implements Function1 {
    public final int selector;
    /**
     * Captured once and reused on every invoke, so each factory passed in is wrapped around this
     * same cache.
     */
    public final Cache cache;

    public CacheFactoryMapper(Cache cache, int selector) {
        this.selector = selector;
        this.cache = cache;
    }

    @Override
    public final Object invoke(Object factory) {
        switch (selector) {
            case 0:
                return AndroidVideoCacheProviderKt.wrapWithReadOnlyPrefetchCache(cache, (DataSource.Factory) factory);
            default:
                return AndroidVideoCacheProviderKt.wrapWithPlaybackCache(cache, (DataSource.Factory) factory);
        }
    }
}
