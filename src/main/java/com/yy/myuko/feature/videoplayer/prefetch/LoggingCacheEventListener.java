/*
 * Listens to Media3 cache data source events and logs a warning with the reason code each time the
 * cache is ignored; cached-byte read events are dropped.
 */
package com.yy.myuko.feature.videoplayer.prefetch;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.cache.CacheDataSource;

import co.touchlab.kermit.Logger;
import co.touchlab.kermit.Severity;

import com.yy.myuko.core.platform.LoggerKt;

import kotlin.jvm.internal.Reflection;

/**
 * Minimal Media3 cache-event sink that only logs when the cache is ignored.
 */
@UnstableApi
final class LoggingCacheEventListener implements CacheDataSource.EventListener {
    private final Logger log;

    public LoggingCacheEventListener() {
        // The tag is the Kotlin simple class name, with a fallback of "logger" when that name is
        // null.
        String simpleName = Reflection.getOrCreateKotlinClass(LoggingCacheEventListener.class).getSimpleName();
        log = LoggerKt.logger(simpleName == null ? "logger" : simpleName);
    }

    @Override
    public void onCacheIgnored(int reason) {
        Logger log = this.log;
        String tag = log.getTag();
        Severity severity = Severity.Warn;
        // Formats and sends the message only when the logger's minimum severity is Warn or lower,
        // so a stricter config skips building the string.
        if (log.getConfig().getMinSeverity().compareTo(severity) <= 0) {
            log.processLog(severity, tag, null, "video cache ignored by Media3: reason=" + reason);
        }
    }

    @Override
    public void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {
        // Per-read events are not logged.
    }
}
