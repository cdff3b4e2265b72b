package com.yy.myuko.core.ui.foundation.widgets.toast;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToastDefaults {
    /**
     * The private constructor keeps INSTANCE the only object.
     */
    public static final ToastDefaults INSTANCE = new ToastDefaults();

    private ToastDefaults() {
    }
}
