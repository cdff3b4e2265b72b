package com.yy.myuko.shared.presentation.app

import android.content.Context
import com.yy.myuko.core.system.window.PlatformWindow
import com.yy.myuko.core.ui.foundation.layout.setRequestFullScreen
import com.yy.myuko.core.ui.foundation.layout.setSystemBarVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [navigate], a navigation that leaves a screen which may hold the window in full screen (the
 * episode player): on the main thread, the system bars come back and the orientation follows the
 * device again before the next destination opens.
 */
suspend fun callAppNavigation(context: Context, window: PlatformWindow, navigate: () -> Unit) {
    withContext(Dispatchers.Main.immediate) {
        setSystemBarVisible(context, window, true)
        setRequestFullScreen(context, window, false)
        navigate()
    }
}
