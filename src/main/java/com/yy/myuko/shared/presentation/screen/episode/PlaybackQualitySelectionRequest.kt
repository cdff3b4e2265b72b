package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi

/**
 * Pairs the requested quality with an optional login request; as a plain class, it compares by
 * identity.
 */
class PlaybackQualitySelectionRequest(
    val quality: VideoQualityUi,
    val loginRetryRequest: PlaybackLoginRequest?,
)
