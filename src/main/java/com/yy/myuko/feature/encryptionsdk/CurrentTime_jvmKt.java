package com.yy.myuko.feature.encryptionsdk;

public abstract class CurrentTime_jvmKt {
    /**
     * Unix time in seconds (floor of milliseconds / 1000).
     */
    public static final long currentTimeSeconds() {
        // For example, 12345 ms gives 12 seconds.
        return System.currentTimeMillis() / 1000;
    }
}
