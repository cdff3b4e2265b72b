package com.yy.myuko.core.ui.foundation.layout

import android.content.res.Configuration
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.window.core.layout.WindowSizeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * ProvideAppWindowSize gives the screen the size class of the activity's window, by width, and
 * follows the window when its configuration changes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class WindowSizeClassesTest {

    private fun WindowAdaptiveInfo.widthClass(): String = when {
        windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_EXPANDED_LOWER_BOUND) -> "expanded"
        windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND) -> "medium"
        else -> "compact"
    }

    @Test
    fun sizeClassFollowsTheWindowWidth() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var info: WindowAdaptiveInfo? = null
        activity.setContent {
            ProvideAppWindowSize { info = currentAppWindowAdaptiveInfo() }
        }
        assertEquals("compact", info!!.widthClass())

        // Runs the main looper frame by frame, for up to five seconds, until the composition
        // reports the expected class.
        fun resize(widthDp: Int, expected: String) {
            activity.onConfigurationChanged(
                Configuration(activity.resources.configuration).apply { screenWidthDp = widthDp },
            )
            repeat(100) {
                if (info!!.widthClass() == expected) return
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            }
        }
        resize(700, "medium")
        assertEquals("medium", info!!.widthClass())
        resize(1000, "expanded")
        assertEquals("expanded", info!!.widthClass())
        // The height still counts, separately from the width.
        assertEquals(true, info!!.windowSizeClass.isHeightAtLeastBreakpoint(WindowSizeClass.HEIGHT_DP_EXPANDED_LOWER_BOUND))
    }
}
