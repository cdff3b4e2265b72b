/*
 * A no-argument function bound to one DanmakuHostState and an id. Invoking it passes that state to
 * one of eight helpers, taken from the gesture host and from the frame-loop and config-observing
 * code of DanmakuHostState.
 */
package com.yy.myuko.feature.danmaku.ui;

import kotlin.jvm.functions.Function0;

// Forwards to the lambda body selected by lambdaId, passing the captured host state.
public final class DanmakuHostStateAction implements Function0 {
    public final int lambdaId;
    public final DanmakuHostState receiver;

    public DanmakuHostStateAction(DanmakuHostState danmakuHostState, int i) {
        this.lambdaId = i;
        this.receiver = danmakuHostState;
    }

    @Override
    public final Object invoke() {
        int i = this.lambdaId;
        DanmakuHostState danmakuHostState = this.receiver;
        // Ids 0 to 6 each map to one helper, and any other id runs the observeConfig$2$5 helper.
        // Ids 2 and 3 both reach the observeConfig$2$1 class but call two different helpers in it.
        switch (i) {
            case 0:
                return DanmakuGestureHostKt$DanmakuGestureHost$5$1.invoke$lambda$0(danmakuHostState);
            case 1:
                return DanmakuHostState$interpolateFrameLoop$2$1.invoke$lambda$7$lambda$5(danmakuHostState);
            case 2:
                return DanmakuHostState$observeConfig$2$1.invoke$lambda$6(danmakuHostState);
            case 3:
                return DanmakuHostState$observeConfig$2$1.invoke$lambda$9(danmakuHostState);
            case 4:
                return DanmakuHostState$observeConfig$2$2.invoke$lambda$6(danmakuHostState);
            case 5:
                return DanmakuHostState$observeConfig$2$3.invoke$lambda$6(danmakuHostState);
            case 6:
                return DanmakuHostState$observeConfig$2$4.invoke$lambda$1(danmakuHostState);
            default:
                return DanmakuHostState$observeConfig$2$5.invoke$lambda$1(danmakuHostState);
        }
    }
}
