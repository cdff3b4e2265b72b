/*
 * Reads the current window's container size from the composition and classifies it as Landscape or
 * Portrait, with no other state or inputs involved.
 */
package com.yy.myuko.shared.presentation.ad;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.platform.CompositionLocalsKt;

import com.yy.myuko.shared.domain.ad.AdOrientation;

/**
 * Derives an [AdOrientation] from the current window's container size.
 *
 * com.yy.myuko.shared.presentation.ad.WindowAdOrientationKt
 *
 */
public abstract class WindowAdOrientationKt {
    @Composable
    @FunctionKeyMeta(endOffset = 908, key = -2113878922, startOffset = 711)
    public static final AdOrientation currentWindowAdOrientation(Composer composer, int i) {
        // The trace calls bracket the body only while a composition trace is being recorded and
        // never change the returned value.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2113878922, i, -1, "com.yy.myuko.shared.presentation.ad.currentWindowAdOrientation (WindowAdOrientation.kt:19)");
        }
        // Only a strict width-greater-than-height test picks Landscape, so a square window is
        // Portrait; for example 2400 by 1080 gives Landscape and 1080 by 2400 gives Portrait.
        long containerSize = composer.consume(CompositionLocalsKt.getLocalWindowInfo()).getContainerSize_YbymL2g();
        // Packed size: width in the upper 32 bits, height in the lower 32 bits.
        AdOrientation adOrientation = (int) (containerSize >> 32) > (int) (containerSize & 0xffffffffL) ? AdOrientation.Landscape : AdOrientation.Portrait;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return adOrientation;
    }
}
