package com.yy.myuko.core.system.features

import android.content.Context
import com.yy.myuko.core.platform.findActivity

/**
 * Brightness of the app's window, as a fraction from 0 to 1.
 */
interface BrightnessManager {
    fun getBrightness(): Float

    fun setBrightness(level: Float)
}

private class ActivityBrightnessManager(private val context: Context) : BrightnessManager {
    private val window get() = context.findActivity()?.window

    override fun getBrightness(): Float {
        val current = window?.attributes?.screenBrightness ?: return 0.5f
        // A negative value means the window follows the system brightness; the middle is reported.
        return if (current < 0f) 0.5f else current
    }

    override fun setBrightness(level: Float) {
        val window = window ?: return
        window.attributes = window.attributes.apply {
            screenBrightness = level.coerceIn(0f, 1f)
        }
    }
}

/**
 * The window brightness of the activity behind this context; null when the context belongs to no
 * activity.
 */
val Context.brightnessManager: BrightnessManager?
    get() = if (findActivity() != null) ActivityBrightnessManager(this) else null
