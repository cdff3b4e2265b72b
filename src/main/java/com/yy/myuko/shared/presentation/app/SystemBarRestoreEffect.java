/*
 * Cleanup handle for a Compose disposable effect: it stores a context and window, and when the
 * effect leaves composition, dispose makes that window's system bars visible.
 */
package com.yy.myuko.shared.presentation.app;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;

import com.yy.myuko.core.system.window.PlatformWindow;
import com.yy.myuko.core.ui.foundation.layout.Fullscreen_androidKt;

/**
 * com.yy.myuko.shared.presentation.app.SystemBarRestoreEffect
 *
 */
public final class SystemBarRestoreEffect implements DisposableEffectResult {
    final Context context;
    final PlatformWindow window;

    public SystemBarRestoreEffect(Context context, PlatformWindow platformWindow) {
        this.context = context;
        this.window = platformWindow;
    }

    @Override
    public void dispose() {
        // Passes true unconditionally, so every disposal shows the bars whatever state they were
        // in before.
        Fullscreen_androidKt.setSystemBarVisible(this.context, this.window, true);
    }
}
