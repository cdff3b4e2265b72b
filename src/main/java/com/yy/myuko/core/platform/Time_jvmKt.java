package com.yy.myuko.core.platform;

public abstract class Time_jvmKt {
    /**
     * This is wall-clock time, so it can jump when the device clock is changed.
     */
    public static final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
