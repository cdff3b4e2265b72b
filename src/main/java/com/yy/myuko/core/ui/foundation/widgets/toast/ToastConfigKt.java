package com.yy.myuko.core.ui.foundation.widgets.toast;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class ToastConfigKt {
    /**
     * Three seconds, stored as a kotlin Duration in a packed long.
     */
    static final long DEFAULT_TOAST_DURATION = DurationKt.toDuration(3, DurationUnit.SECONDS);
}
