/*
 * Draws a Material 3 slider track for the given SliderState with all four track colors set to zero
 * alpha, so the track keeps its layout but shows no bar.
 */
package com.yy.myuko.feature.videoplayer.ui.progress

import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun drawSliderTrack(state: SliderState) {
        SliderDefaults.Track(sliderState = state, colors = SliderDefaults.colors(
            disabledActiveTrackColor = Color(0x00000000),
            disabledInactiveTrackColor = Color(0x00000000),
            activeTrackColor = Color(0x00000000),
            inactiveTrackColor = Color(0x00000000)
        ))
    }
