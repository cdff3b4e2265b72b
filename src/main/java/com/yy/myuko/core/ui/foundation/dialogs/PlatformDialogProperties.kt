package com.yy.myuko.core.ui.foundation.dialogs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties

/**
 * Dialog window properties. [backgroundColor] is the colour behind the dialog's content; like
 * [windowTransparent] it is not applied on Android.
 */
fun PlatformDialogProperties(
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    usePlatformDefaultWidth: Boolean = true,
    decorFitsSystemWindows: Boolean = true,
    windowTransparent: Boolean = false,
    backgroundColor: Color = Color.Unspecified,
): DialogProperties = PlatformDialogPropertiesImpl(
    dismissOnBackPress = dismissOnBackPress,
    dismissOnClickOutside = dismissOnClickOutside,
    usePlatformDefaultWidth = usePlatformDefaultWidth,
    decorFitsSystemWindows = decorFitsSystemWindows,
    windowTransparent = windowTransparent,
    scrimColor = backgroundColor,
)
