package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import org.openani.mediamp.features.AspectRatioMode

/**
 * Holds the settings a playback retry carries over. The defaults mean a retry from position 0 at
 * normal speed, with FIT aspect, no target quality and both flags off.
 */
data class PlaybackRetryContext(
    val targetQuality: VideoQualityUi? = null,
    val startWith: Long = 0L,
    val playbackSpeed: Float = 1f,
    val aspectRatioMode: AspectRatioMode = AspectRatioMode.FIT,
    val forceResolve: Boolean = false,
    val skipLocal: Boolean = false,
)
