package com.yy.myuko.feature.videoplayer.data;

public abstract class PlaybackNetworkMetricsAccumulatorKt {
    /** Nullable max that preserves "absent is not zero" semantics. */
    static final Long maxOfNullable(Long a, Long b) {
        // Null means absent, so (null, 5) gives 5 rather than 0. Two nulls give null.
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return Math.max(a.longValue(), b.longValue());
    }
}
