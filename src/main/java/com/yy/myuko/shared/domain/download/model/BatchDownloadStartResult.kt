/*
 * Reports a batch download start: accepted episodes with optional per-episode quality, and
 * rejected episodes keyed by number with a reason.
 */
package com.yy.myuko.shared.domain.download.model

import com.yy.myuko.shared.domain.playback.model.VideoQuality

data class BatchDownloadStartResult(
    val batchId: String?,
    val acceptedEpisodes: List<Int>,
    val rejectedEpisodes: Map<Int, BatchEpisodeReason>,
    val remaining: Int,
    val usedLegacyFallback: Boolean,
    val acceptedEpisodeQualities: Map<Int, VideoQuality> = emptyMap()
)
