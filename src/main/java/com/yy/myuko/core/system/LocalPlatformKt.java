package com.yy.myuko.core.system;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.yy.myuko.core.platform.Platform;
import com.yy.myuko.core.platform.PlatformKt;

/**
 * The default value is only computed when LocalPlatform is read without a provider. A platform
 * resolution failure therefore surfaces at that read.
 */
public abstract class LocalPlatformKt {
    private static final ProvidableCompositionLocal<Platform> LocalPlatform =
            CompositionLocalKt.staticCompositionLocalOf(LocalPlatformKt::defaultPlatformValue);

    private static final Platform defaultPlatformValue() {
        return PlatformKt.currentPlatform();
    }

    public static final ProvidableCompositionLocal<Platform> getLocalPlatform() {
        return LocalPlatform;
    }
}
