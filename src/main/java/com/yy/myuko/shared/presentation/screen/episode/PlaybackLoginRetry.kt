/*
 * Names the playback action to run again after login: starting playback, trial playback, or
 * selecting a quality, which carries the chosen VideoQualityUi.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi

sealed interface PlaybackLoginRetry {
    data object StartPlayback : PlaybackLoginRetry

    data object TrialPlayback : PlaybackLoginRetry

    data class SelectQuality(
        val quality: VideoQualityUi,
    ) : PlaybackLoginRetry
}
