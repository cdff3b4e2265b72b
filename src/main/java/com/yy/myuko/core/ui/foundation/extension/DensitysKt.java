package com.yy.myuko.core.ui.foundation.extension;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.platform.CompositionLocalsKt;

/**
 * Conversions read LocalDensity from the current composition, so they can only run in composable
 * code. Results follow that density when it changes.
 */
public abstract class DensitysKt {
    @Composable
    @FunctionKeyMeta(endOffset = 967, key = 1362803000, startOffset = 890)
    public static final int roundToPx_8Feqmps(float dp, Composer composer, int changed) {
        // traceEventEnd below must mirror this start, and both depend on the same tracing flag.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1362803000, changed, -1,
                    "com.yy.myuko.core.ui.foundation.extension.roundToPx (Densitys.kt:46)");
        }
        // Rounded to the nearest whole pixel. For example, at density 2.0, 10.4dp is 20.8px, which
        // becomes 21.
        int px = composer.consume(CompositionLocalsKt.getLocalDensity()).roundToPx_0680j_4(dp);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return px;
    }

    @Composable
    @FunctionKeyMeta(endOffset = 2072, key = -558433784, startOffset = 2010)
    public static final float toDp(int px, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-558433784, changed, -1,
                    "com.yy.myuko.core.ui.foundation.extension.toDp (Densitys.kt:128)");
        }
        // At density 2.0, 25px gives 12.5dp.
        float dp = composer.consume(CompositionLocalsKt.getLocalDensity()).toDp_u2uoSUM(px);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dp;
    }

    @Composable
    @FunctionKeyMeta(endOffset = 820, key = -1983637915, startOffset = 756)
    public static final float toPx_8Feqmps(float dp, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1983637915, changed, -1,
                    "com.yy.myuko.core.ui.foundation.extension.toPx (Densitys.kt:36)");
        }
        // Not rounded. At density 2.0, 10.4dp gives 20.8f.
        float px = composer.consume(CompositionLocalsKt.getLocalDensity()).toPx_0680j_4(dp);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return px;
    }
}
