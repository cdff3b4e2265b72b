package com.yy.myuko.shared.domain.playback.model

import com.yy.myuko.business.videodownload.PlaybackSource

/** 某一画质在当前候选源上的已解析结果。 */
data class ResolvedQualityOption(
    val quality: VideoQuality,
    val playUrl: String,
    val headers: Map<String, String> = emptyMap(),
    val localSource: PlaybackSource? = null,
    val localPartId: Long? = null,
    val urlExpiresAtEpochMs: Long? = null,
    val parseMode: ResolvedParseMode = ResolvedParseMode.Direct,
    val isTrial: Boolean = false,
)
