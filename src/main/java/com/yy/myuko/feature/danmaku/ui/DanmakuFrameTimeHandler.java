/*
 * Casts its single argument to Long, passes it to the interpolateFrameLoop doFrame helper of
 * DanmakuHostState, and returns that result.
 */
package com.yy.myuko.feature.danmaku.ui;

import kotlin.jvm.functions.Function1;

public final class DanmakuFrameTimeHandler implements Function1 {
    public DanmakuFrameTimeHandler() {
    }

    @Override
    public final Object invoke(Object obj) {
        return DanmakuHostState$interpolateFrameLoop$2$2.doFrame$lambda$0((Long) obj);
    }
}
