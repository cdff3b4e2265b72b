/*
 * Static access to the shared empty session; it returns the one instance and never builds a new
 * one.
 */
package com.yy.myuko.feature.danmaku.api;

public abstract class DanmakuSessionKt {
    public static final DanmakuSession emptyDanmakuSession() {
        return EmptyDanmakuSession.INSTANCE;
    }
}
