package com.yy.myuko.core.ui.foundation.dialogs;

import androidx.compose.ui.window.PopupProperties;

public abstract class PlatformPopupPropertiesImpl_androidKt {
    /**
     * @param focusable Indicates if the popup can grab the focus.
     * @param dismissOnBackPress Whether the popup can be dismissed by pressing the back button. If true, pressing
     * the back button will call onDismissRequest.
     * @param dismissOnClickOutside Whether the popup can be dismissed by clicking outside the popup's bounds.
     * @param usePlatformDefaultWidth Whether the width of the popup's content should be limited by the platform
     * default, which is smaller than the screen width.
     * @param excludeFromSystemGesture Indicates the policy for excluding this popup from system gesture areas.
     * @param clippingEnabled Whether to respect the limits of the screen when the popup size is larger than the
     * screen.
     * @param useSoftInputEventsOnly Not used on Android.
     */
    public static final PopupProperties PlatformPopupPropertiesImpl(boolean focusable, boolean dismissOnBackPress,
            boolean dismissOnClickOutside, boolean usePlatformDefaultWidth, boolean excludeFromSystemGesture,
            boolean clippingEnabled, boolean useSoftInputEventsOnly) {
        // PopupProperties takes its arguments in a different order from this function.
        // usePlatformDefaultWidth moves after clippingEnabled, and useSoftInputEventsOnly is never
        // forwarded. The null slot keeps its default.
        return new PopupProperties(focusable, dismissOnBackPress, dismissOnClickOutside, null,
                excludeFromSystemGesture, clippingEnabled, usePlatformDefaultWidth, 8, null);
    }
}
