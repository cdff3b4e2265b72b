/*
 * Compose effect that clears the window's light-navigation-bar flag while active, and leaves the
 * window alone when disabled or when there is no activity.
 */
package com.yy.myuko.shared.presentation.screen.episode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.core.view.WindowCompat
import com.yy.myuko.core.platform.findActivity
import com.yy.myuko.core.system.LocalContext

/**
 * Android 将系统 WindowInsetsController 切换到深色导航栏外观。
 *
 * 启用时采样进入前的导航栏外观，效果离开组合时恢复该值。
 */
@Composable
fun DarkNavigationBarAppearanceEffect(darkIcons: Boolean) {
    val context = LocalContext.current
    // A change of either key disposes first, restoring the sampled flag before the next run
    // samples it again.
    DisposableEffect(context, darkIcons) {
        val window = context.findActivity()?.window
        if (darkIcons && window != null) {
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            val appearanceLightNavigationBars = insetsController.isAppearanceLightNavigationBars
            insetsController.isAppearanceLightNavigationBars = false
            onDispose {
                insetsController.isAppearanceLightNavigationBars = appearanceLightNavigationBars
            }
        } else {
            // DisposableEffect needs an onDispose result even when nothing changed.
            onDispose { }
        }
    }
}
