package com.yy.myuko.feature.videoplayer.ui.progress

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.yy.myuko.core.ui.foundation.extension.slightlyWeaken
import com.yy.myuko.core.ui.foundation.extension.weaken

/**
 * Default color table for [MediaProgressSlider].
 *
 * Each color argument left out is replaced by its theme default:
 * - [textColor]: `onBackground`.
 * - [thumbColor] / [activeColor]: `primary`.
 * - [inactiveColor]: weakened `onSurface`.
 * - [tickColor]: `Color.Yellow`.
 * - [errorColor]: slightly weakened `error`.
 * - [disabledColor]: `onSurface`.
 * - [trackColor]: `surface`.
 * - [tooltipTextColor]: `onSurface`.
 */
@Stable
object MediaProgressSliderDefaults {
    /**
     * Resolves each color. The passed value is kept; a color left out takes the theme default from
     * the current composition.
     */
    @Composable
    fun colors(
        textColor: Color = MaterialTheme.colorScheme.onBackground,
        thumbColor: Color = MaterialTheme.colorScheme.primary,
        activeColor: Color = MaterialTheme.colorScheme.primary,
        inactiveColor: Color = MaterialTheme.colorScheme.onSurface.weaken(),
        // The tick default is a fixed yellow and reads no theme, unlike the other defaults.
        tickColor: Color = Color.Yellow,
        errorColor: Color = MaterialTheme.colorScheme.error.slightlyWeaken(),
        disabledColor: Color = MaterialTheme.colorScheme.onSurface,
        trackColor: Color = MaterialTheme.colorScheme.surface,
        tooltipTextColor: Color = MaterialTheme.colorScheme.onSurface,
    ): MediaProgressSliderColors = MediaProgressSliderColors(
        textColor,
        thumbColor,
        activeColor,
        inactiveColor,
        tickColor,
        errorColor,
        disabledColor,
        trackColor,
        tooltipTextColor,
    )
}
