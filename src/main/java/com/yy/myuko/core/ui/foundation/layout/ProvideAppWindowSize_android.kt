/*
 * Computes a window size class from the hosting activity's configuration and provides it to
 * content through LocalAppWindowSizeClass. It walks the context chain to find a ComponentActivity
 * and keeps the configuration in Compose state, which a configuration-change listener updates. The
 * class is recomputed only when the screen width or height in dp changes. Without a
 * ComponentActivity, content runs with the composition local at its default.
 */
package com.yy.myuko.core.ui.foundation.layout

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.util.Consumer
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass

/**
 * Android implementation for Android platform.
 */
@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun ProvideAppWindowSize(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val activity = remember(context) { context.findComponentActivity() }
    if (activity == null) {
        content()
    } else {
        val configurationState = remember(activity) {
            mutableStateOf(activity.resources.configuration)
        }
        DisposableEffect(activity) {
            // Copy the configuration so the state sees a new value on every change
            val listener = Consumer<Configuration> { newConfig ->
                configurationState.value = Configuration(newConfig)
            }
            // The listener is registered once per activity and removed on dispose, so a different
            // activity gets its own listener.
            activity.addOnConfigurationChangedListener(listener)
            onDispose {
                activity.removeOnConfigurationChangedListener(listener)
            }
        }
        val widthDp = configurationState.value.screenWidthDp
        val heightDp = configurationState.value.screenHeightDp
        // Keyed on the two dp values, so configuration changes that leave the screen size alone
        // reuse the previous class.
        val appSize = remember(widthDp, heightDp) {
            WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(
                widthDp = widthDp.toFloat(),
                heightDp = heightDp.toFloat(),
            )
        }
        CompositionLocalProvider(
            LocalAppWindowSizeClass provides appSize,
            content = content,
        )
    }
}

private fun Context.findComponentActivity(): ComponentActivity? {
    var ctx: Context = this
    // Unwraps context wrappers until a ComponentActivity is found; reaching an Activity that is
    // not one ends the search with null.
    while (ctx is ContextWrapper) {
        if (ctx is ComponentActivity) {
            return ctx
        }
        if (ctx is Activity) {
            return null
        }
        ctx = ctx.baseContext
    }
    return null
}
