package com.yy.myuko.core.system.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Fetched once at class initialisation, so every caller gets the same process-wide owner instance.
 */
public abstract class PlatformLifecycleOwner_androidKt {
    /**
     * The app's {@link ProcessLifecycleOwner}, which provides a lifecycle that spans the entire
     * application process rather than a single Activity.
     */
    private static final LifecycleOwner PlatformLifecycleOwner = ProcessLifecycleOwner.Companion.get();

    public static final LifecycleOwner getPlatformLifecycleOwner() {
        return PlatformLifecycleOwner;
    }
}
