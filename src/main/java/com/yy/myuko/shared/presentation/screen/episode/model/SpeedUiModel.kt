package com.yy.myuko.shared.presentation.screen.episode.model

/**
 * Speed multipliers in ascending order, with 1.0 as normal speed. The getter returns this same
 * list instance on every call.
 */
val playbackSpeedOptions: List<Float> = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 3.0f, 4.0f)

/** One playback speed choice: its [label] as shown and its multiplier [value]. */
data class SpeedUiModel(
    val label: String,
    val value: Float,
)
