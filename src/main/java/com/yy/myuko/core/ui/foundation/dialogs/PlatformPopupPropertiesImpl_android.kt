package com.yy.myuko.core.ui.foundation.dialogs

import androidx.compose.ui.window.PopupProperties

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
internal fun PlatformPopupPropertiesImpl(
    focusable: Boolean,
    dismissOnBackPress: Boolean,
    dismissOnClickOutside: Boolean,
    usePlatformDefaultWidth: Boolean,
    excludeFromSystemGesture: Boolean,
    clippingEnabled: Boolean,
    useSoftInputEventsOnly: Boolean,
): PopupProperties = PopupProperties(
    focusable = focusable,
    dismissOnBackPress = dismissOnBackPress,
    dismissOnClickOutside = dismissOnClickOutside,
    excludeFromSystemGesture = excludeFromSystemGesture,
    clippingEnabled = clippingEnabled,
    usePlatformDefaultWidth = usePlatformDefaultWidth,
)
