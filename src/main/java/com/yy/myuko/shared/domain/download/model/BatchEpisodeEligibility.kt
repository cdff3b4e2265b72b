/*
 * Records whether one episode may join a batch, the reason, and its nullable quality.
 */
package com.yy.myuko.shared.domain.download.model

import com.yy.myuko.shared.domain.playback.model.VideoQuality

data class BatchEpisodeEligibility(
    val episodeNum: Int,
    val eligible: Boolean,
    val reason: BatchEpisodeReason,
    val quality: VideoQuality?
)
