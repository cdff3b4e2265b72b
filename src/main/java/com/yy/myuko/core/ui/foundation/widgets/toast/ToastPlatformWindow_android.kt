/*
 * Shows a toast in a Compose Dialog and rewrites the dialog's Android window so it floats at a
 * computed gravity and offset instead of acting as a modal dialog. ToastPlatformWindow works out
 * safe-area paddings, a maximum width and a vertical offset for the position, and passes them to
 * ToastAndroidWindowEffect. That effect calls applyToastWindow, which walks up from the composed
 * view to the dialog's window and sets its flags and layout params. When outside clicks are
 * intercepted, the window fills the screen and ToastFullscreenContainer places the toast;
 * otherwise the window wraps its content, lets touches pass through, and ToastAnimatedContent is
 * used.
 */
package com.yy.myuko.core.ui.foundation.widgets.toast

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowInsetsControllerCompat
import com.yy.myuko.core.ui.foundation.dialogs.PlatformDialogProperties
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets

@Composable
internal fun ToastPlatformWindow(
    toast: Toast?,
    position: ToastPosition,
    visibleState: MutableTransitionState<Boolean>,
    style: ToastStyle,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val layoutDirection = LocalLayoutDirection.current
    val safeInsets = MyukoWindowInsets.safeDrawing
    // A 16dp gap on each side is added to the left and right insets; at density 2 with zero
    // insets, horizontalSafePadding is 64px.
    val gap = with(density) { 16.dp.roundToPx() }
    val horizontalSafePadding = with(density) {
        safeInsets.getLeft(this, layoutDirection) + safeInsets.getRight(this, layoutDirection) + gap * 2
    }
    val topSafePadding = safeInsets.getTop(density)
    // The larger of the safe-drawing bottom and the IME bottom is used, so a bottom toast is
    // offset above an open keyboard.
    val bottomSafePadding = maxOf(safeInsets.getBottom(density), WindowInsets.ime.getBottom(density))
    // Clamped at zero so a narrow screen never gives a negative width; for example 360dp at
    // density 2 is 720px, minus 64px, giving 656px, or 328dp.
    val maxWidth = with(density) {
        maxOf(
            configuration.screenWidthDp.dp.roundToPx() - horizontalSafePadding,
            0,
        ).toDp()
    }
    val toastVerticalGap = with(density) { style.padding.roundToPx() }
    // Used only for Center; a top inset of 48px and a bottom inset of 96px give -24.
    val halfTop = (topSafePadding - bottomSafePadding) / 2
    // Half the difference between the left and right insets; fullscreen windows ignore it because
    // params.x is forced to 0.
    val windowXOffset = (safeInsets.getLeft(density, layoutDirection) - safeInsets.getRight(density, layoutDirection)) / 2
    val offsetX = windowXOffset
    // Both flags are false when the toast or its config is null.
    val interceptOutsideClick = toast?.config?.interceptOutsideClick == true
    val interceptBackPress = toast?.config?.interceptBackPress == true

    val gravity: Int
    val offsetY: Int

    gravity = toAndroidGravity(position)
    // For Top and Bottom the gravity pins the window to that edge, so y is the distance from it:
    // for example a 48px inset plus 8dp padding at density 2 gives 64px.
    offsetY = when (position) {
        ToastPosition.Top -> topSafePadding + toastVerticalGap
        ToastPosition.Center -> halfTop
        ToastPosition.Bottom -> bottomSafePadding + toastVerticalGap
    }

    // onDismissRequest does nothing, so the dialog stays until this composable leaves composition.
    Dialog(
        onDismissRequest = {},
        properties = PlatformDialogProperties(
            false,
            false,
            false,
            interceptOutsideClick,
            backgroundColor = Color.Transparent,
        ),
    ) {
        // Runs inside the dialog content so LocalView belongs to the dialog, whose window can be
        // found from it; fullscreen and windowed are always opposites here.
        ToastAndroidWindowEffect(
            fullscreen = interceptOutsideClick,
            windowed = !interceptOutsideClick,
            fillWindow = interceptBackPress,
            gravity = gravity,
            offsetX = offsetX,
            offsetY = offsetY,
        )
        Box(
            modifier = if (interceptOutsideClick) {
                Modifier.fillMaxSize()
            } else {
                Modifier.widthIn(max = maxWidth)
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // The blocking layers exist only while the transition's current state is visible, and
            // they go away once it has settled to hidden.
            if (visibleState.currentState) {
                // Consume back presses while the toast is shown.
                if (interceptBackPress) {
                    BackHandler {}
                }
                if (interceptOutsideClick) {
                    // A full-size clickable with no indication consumes taps over the fullscreen
                    // window, so they are not delivered further.
                    Box(
                        Modifier
                            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                            .fillMaxSize(),
                    )
                }
            }
            if (interceptOutsideClick) {
                ToastFullscreenContainer(
                    position = position,
                    visibleState = visibleState,
                    style = style,
                    content = content,
                )
            } else {
                ToastAnimatedContent(
                    visibleState = visibleState,
                    style = style,
                    content = content,
                )
            }
        }
    }
}

@Composable
private fun ToastAndroidWindowEffect(
    fullscreen: Boolean,
    windowed: Boolean,
    fillWindow: Boolean,
    gravity: Int,
    offsetX: Int,
    offsetY: Int,
) {
    val view = LocalView.current
    // Remembered on every input, so a new lambda is built only when one of them changes.
    val apply = remember(view, fullscreen, windowed, fillWindow, gravity, offsetX, offsetY) {
        {
            applyToastWindow(
                view = view,
                fullscreen = fullscreen,
                windowed = windowed,
                fillWindow = fillWindow,
                gravity = gravity,
                offsetX = offsetX,
                offsetY = offsetY,
            )
        }
    }
    // Settings are applied at once, again after the view's pending work through post, and after
    // every recomposition through SideEffect, so they are reasserted if the window is changed
    // afterward.
    DisposableEffect(view, fullscreen, windowed, fillWindow, gravity, offsetX, offsetY) {
        apply()
        view.post(apply)
        onDispose {}
    }
    SideEffect(apply)
}

private fun applyToastWindow(
    view: View,
    fullscreen: Boolean,
    windowed: Boolean,
    fillWindow: Boolean,
    gravity: Int,
    offsetX: Int,
    offsetY: Int,
) {
    // Without a dialog window provider in the parent chain, nothing is changed.
    val dialogWindow = findDialogWindowProvider(view)?.window ?: return
    dialogWindow.setBackgroundDrawable(ColorDrawable(0))
    keepHostSystemBarAppearance(dialogWindow, view)
    dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    // The window is focusable only when back presses are intercepted, so the back key can reach
    // BackHandler; otherwise focus stays with the host window.
    if (fillWindow) {
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    } else {
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
    // A wrap-content toast window is not touchable, so touches fall through to the windows beneath
    // it.
    if (windowed) {
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    } else {
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
    val params = dialogWindow.attributes
    params.width = if (fullscreen) {
        WindowManager.LayoutParams.MATCH_PARENT
    } else {
        WindowManager.LayoutParams.WRAP_CONTENT
    }
    params.height = if (fullscreen) {
        WindowManager.LayoutParams.MATCH_PARENT
    } else {
        WindowManager.LayoutParams.WRAP_CONTENT
    }
    // A fullscreen window ignores the computed gravity and offsets; placement is then left to the
    // content inside it.
    params.gravity = if (fullscreen) {
        Gravity.TOP or Gravity.START
    } else {
        gravity
    }
    params.x = if (fullscreen) 0 else offsetX
    params.y = if (fullscreen) 0 else offsetY
    params.dimAmount = 0f
    dialogWindow.setAttributes(params)
}

/**
 * Returns the first DialogWindowProvider found by walking up view parents, or null when the chain
 * ends first.
 */
private fun findDialogWindowProvider(view: View?): DialogWindowProvider? {
    var current = view
    while (current != null) {
        if (current is DialogWindowProvider) {
            return current
        }
        current = current.parent as? View
    }
    return null
}

/**
 * Makes the dialog's system bars transparent; contrast enforcement can only be switched off on API
 * 29 and later.
 */
private fun keepHostSystemBarAppearance(window: Window, view: View) {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
    )
    window.statusBarColor = Color.Transparent.toArgb()
    window.navigationBarColor = Color.Transparent.toArgb()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = false
    }

    // Copies the host activity's light or dark bar icon setting; if no activity wraps the context,
    // only the colors above are applied.
    val activityWindow = view.context.findActivity()?.window ?: return
    val activityInsetsController = WindowInsetsControllerCompat(activityWindow, activityWindow.decorView)
    val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
    windowInsetsController.isAppearanceLightStatusBars = activityInsetsController.isAppearanceLightStatusBars
    windowInsetsController.isAppearanceLightNavigationBars = activityInsetsController.isAppearanceLightNavigationBars
}

/**
 * Unwraps ContextWrapper layers until an Activity is found; tailrec turns the recursion into a
 * loop.
 */
private tailrec fun Context.findActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}

/**
 * Top and Bottom are centered horizontally, so offsetX shifts the window from the middle of the
 * screen.
 */
private fun toAndroidGravity(position: ToastPosition): Int {
    return when (position) {
        ToastPosition.Top -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
        ToastPosition.Center -> Gravity.CENTER
        ToastPosition.Bottom -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
    }
}
