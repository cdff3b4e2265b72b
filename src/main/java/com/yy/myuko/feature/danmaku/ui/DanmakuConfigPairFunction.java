/*
 * A two-argument function that casts both arguments to DanmakuConfig and passes them to one of
 * four observeConfig checkParam helpers, chosen by the id fixed at construction.
 */
package com.yy.myuko.feature.danmaku.ui;

import com.yy.myuko.feature.danmaku.config.DanmakuConfig;

import kotlin.jvm.functions.Function2;

// Forwards a pair of configs to the lambda body selected by lambdaId.
public final class DanmakuConfigPairFunction implements Function2 {
    public final int lambdaId;

    public DanmakuConfigPairFunction(int i) {
        this.lambdaId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.lambdaId;
        DanmakuConfig danmakuConfig = (DanmakuConfig) obj;
        DanmakuConfig check = (DanmakuConfig) obj2;
        // Ids 0 to 2 each select their own helper, and any other id, e.g. 3 or -1, goes to the
        // last one. A non-DanmakuConfig argument fails the casts above with ClassCastException
        // before any helper runs.
        switch (i) {
            case 0:
                return DanmakuHostState$observeConfig$2$1.checkParam$lambda$6(danmakuConfig, check);
            case 1:
                return DanmakuHostState$observeConfig$2$2.checkParam$lambda$0(danmakuConfig, check);
            case 2:
                return DanmakuHostState$observeConfig$2$3.checkParam$lambda$6(danmakuConfig, check);
            default:
                return DanmakuHostState$observeConfig$2$4.checkParam$lambda$0(danmakuConfig, check);
        }
    }
}
