/*
 * Records one network measurement for a source generation and stall scene; every metric and
 * resource field is nullable, so missing values stay null.
 */
package com.yy.myuko.shared.domain.playback.model

data class PlaybackDiagnosticNetworkSample(
    val sourceGeneration: Long,
    val throughputBps: Long?,
    val noDataDurationMs: Long?,
    val requestTtfbMs: Long?,
    val requestDurationMs: Long?,
    val bufferAheadMs: Long?,
    val mediaBitrateBps: Long?,
    val scene: PlaybackDiagnosticStallScene,
    val resourceHost: String?,
    val resourceUrl: String?,
    val resourceRequestId: String?,
    val resourceTransferId: Long?
)
