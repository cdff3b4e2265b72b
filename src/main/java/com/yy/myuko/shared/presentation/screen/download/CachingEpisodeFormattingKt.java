package com.yy.myuko.shared.presentation.screen.download;

import com.yy.myuko.core.io.FileSize;

import kotlin.ranges.RangesKt;

public abstract class CachingEpisodeFormattingKt {
    public static final String formatCachedSize(long cachedBytes, long totalBytes, int cachedSegments, int totalSegments) {
        // Byte totals are shown only when totalBytes is positive and not below cachedBytes.
        if (totalBytes <= 0 || totalBytes < cachedBytes) {
            if (totalSegments <= 0) {
                return FileSize.toString_impl(FileSize.Companion.getBytes_YiFFVHo(cachedBytes));
            }
            // Clamped into range, so 12 of 10 segments shows 10/10 and -1 shows 0/10.
            int safeCachedSegments = RangesKt.coerceIn(cachedSegments, 0, totalSegments);
            return safeCachedSegments + "/" + totalSegments + " 片";
        }
        return FileSize.toString_impl(FileSize.Companion.getBytes_YiFFVHo(cachedBytes)) + " / " + FileSize.toString_impl(FileSize.Companion.getBytes_YiFFVHo(totalBytes));
    }
}
