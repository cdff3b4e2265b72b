package com.yy.myuko.feature.advertising.preload;

import kotlin.ExceptionsKt;

public abstract class AndroidAdPreloaderKt {
    static final void addCleanupFailure(Throwable primary, Throwable cleanupFailure) {
        // Throwable rejects suppressing itself, so the same instance is never added.
        if (cleanupFailure != primary) {
            ExceptionsKt.addSuppressed(primary, cleanupFailure);
        }
    }
}
