package com.yy.myuko.feature.zhuquedownload;

import com.yy.myuko.feature.zhuquedownload.internal.ZhuqueTalvaVik_androidKt;

public abstract class ZhuqueClientKt {
    /**
     * Each call builds a new client with its own new platform bridge.
     */
    public static final ZhuqueClient createZhuqueClient() {
        return new DefaultZhuqueClient(ZhuqueTalvaVik_androidKt.createZhuqueTalvaVik());
    }
}
