package com.yy.myuko.core.ui.foundation.layout

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.yy.myuko.core.platform.findActivity
import com.yy.myuko.core.system.window.PlatformWindow

/**
 * Shows or hides the status and navigation bars of the activity behind [context]. Hidden bars
 * come back transiently on a swipe from the edge.
 */
fun setSystemBarVisible(context: Context, window: PlatformWindow, visible: Boolean) {
    val activityWindow = context.findActivity()?.window ?: return
    val controller = WindowCompat.getInsetsController(activityWindow, activityWindow.decorView)
    if (visible) {
        controller.show(WindowInsetsCompat.Type.systemBars())
    } else {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Turns the activity behind [context] to landscape for full-screen playback, or lets it follow the
 * device again.
 */
fun setRequestFullScreen(context: Context, window: PlatformWindow, fullscreen: Boolean) {
    val activity = context.findActivity() ?: return
    activity.requestedOrientation = if (fullscreen) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else {
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
