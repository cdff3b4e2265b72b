package com.yy.myuko.core.ui.foundation.widgets.toast;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Toast 图标：白色的成功 / 错误 / 警告图标，首次访问时创建。
 */
@StabilityInferred(parameters = 0)
public final class ToastIcons {
    public static final ToastIcons INSTANCE = new ToastIcons();

    /**
     * Each icon is built on the first getter call and then reused. Kotlin lazy is synchronized by
     * default, so it is built once across threads.
     */
    private static final Lazy<ImageVector> warningLazy$delegate = LazyKt.lazy(ToastIcons::warningIconFactory);

    private static final ImageVector successIconFactory() {
        return ToastIconsKt._access$createSuccessIcon_8_81llA(Color.Companion.getWhite_0d7_KjU());
    }

    private static final ImageVector errorIconFactory() {
        return ToastIconsKt._access$createErrorIcon_8_81llA(Color.Companion.getWhite_0d7_KjU());
    }

    /**
     * All three icons use the same white tint.
     */
    private static final ImageVector warningIconFactory() {
        return ToastIconsKt._access$createWarningIcon_8_81llA(Color.Companion.getWhite_0d7_KjU());
    }

    /**
     * Declaration order of the delegates does not matter, since a factory runs only when its
     * getter is first called.
     */
    private static final Lazy<ImageVector> successLazy$delegate = LazyKt.lazy(ToastIcons::successIconFactory);
    private static final Lazy<ImageVector> errorLazy$delegate = LazyKt.lazy(ToastIcons::errorIconFactory);

    private ToastIcons() {
    }

    public final ImageVector getSuccess() {
        return (ImageVector) successLazy$delegate.getValue();
    }

    public final ImageVector getError() {
        return (ImageVector) errorLazy$delegate.getValue();
    }

    public final ImageVector getWarning() {
        return (ImageVector) warningLazy$delegate.getValue();
    }
}
