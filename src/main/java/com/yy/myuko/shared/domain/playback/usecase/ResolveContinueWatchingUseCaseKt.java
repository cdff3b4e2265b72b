package com.yy.myuko.shared.domain.playback.usecase;

public abstract class ResolveContinueWatchingUseCaseKt {
    /**
     * True only in the final 3000 ms, e.g. 57000 of 60000; zero or negative duration never counts.
     */
    public static final boolean hasReachedEpisodeEndWindow(long positionMs, long durationMs) {
        return durationMs > 0 && durationMs - positionMs <= 3000;
    }
}
