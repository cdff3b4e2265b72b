/*
 * Holds the keep-screen-on flag on the activity window from composition until disposal.
 */
package com.yy.myuko.core.ui.foundation.effect

import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import com.yy.myuko.core.platform.findActivity

/**
 * Keeps the screen on while this stays in composition.
 */
@Composable
fun KeepScreenOnEffect() {
    // With no activity behind the context, nothing happens.
    val activity = LocalContext.current.findActivity() ?: return
    // Keyed on the activity: a new one disposes the effect, clearing the old window's flag first.
    DisposableEffect(activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
