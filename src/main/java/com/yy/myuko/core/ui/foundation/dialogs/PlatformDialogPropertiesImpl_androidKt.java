package com.yy.myuko.core.ui.foundation.dialogs;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.window.DialogProperties;

public abstract class PlatformDialogPropertiesImpl_androidKt {
    /**
     * {@code windowTransparent} and {@code scrimColor} are not applied on Android.
     */
    public static final DialogProperties PlatformDialogPropertiesImpl__GLGcWc(boolean dismissOnBackPress,
            boolean dismissOnClickOutside, boolean usePlatformDefaultWidth, boolean decorFitsSystemWindows,
            boolean windowTransparent, Color scrimColor) {
        // The null arguments leave those properties at their defaults. windowTransparent and
        // scrimColor are dropped here.
        return new DialogProperties(dismissOnBackPress, dismissOnClickOutside, null, usePlatformDefaultWidth,
                decorFitsSystemWindows, null, 36, null);
    }
}
