/*
 * Supplies a composable getter that reads the current Platform from LocalPlatform and returns
 * false on each path, wrapping the read in a trace event when tracing is on.
 */
package com.yy.myuko.feature.videoplayer.ui.top;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import com.yy.myuko.core.platform.Platform;
import com.yy.myuko.core.system.LocalPlatformKt;

public abstract class PlayerTopBarKt {
    @Composable
    @FunctionKeyMeta(endOffset = 2836, key = 188516361, startOffset = 2779)
    public static final boolean getNeedWorkaroundForFocusManager(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(188516361, $changed, -1, "com.yy.myuko.feature.videoplayer.ui.top.<get-needWorkaroundForFocusManager> (PlayerTopBar.kt:76)");
        }
        Platform platform = $composer.consume(LocalPlatformKt.getLocalPlatform());
        // Both exits return false and differ only in whether traceEventEnd closes the event
        // started above.
        if (!ComposerKt.isTraceInProgress()) {
            return false;
        }
        ComposerKt.traceEventEnd();
        return false;
    }
}
