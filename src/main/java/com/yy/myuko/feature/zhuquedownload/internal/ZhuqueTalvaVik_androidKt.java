package com.yy.myuko.feature.zhuquedownload.internal;

public abstract class ZhuqueTalvaVik_androidKt {
    /**
     * Returns a new Android bridge on every call; nothing is cached.
     */
    public static final ZhuqueTalvaVik createZhuqueTalvaVik() {
        return new AndroidZhuqueTalvaVik();
    }
}
