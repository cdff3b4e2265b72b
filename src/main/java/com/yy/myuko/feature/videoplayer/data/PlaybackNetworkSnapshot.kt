/*
 * Immutable record of playback network metrics. Each measurement is nullable and defaults to null,
 * so an unmeasured value stays distinct from zero; recentOperation defaults to Normal and
 * sourceGeneration to 0.
 */
package com.yy.myuko.feature.videoplayer.data

data class PlaybackNetworkSnapshot(
    val throughputBps: Long? = null,
    val noDataDurationMs: Long? = null,
    val requestTtfbMs: Long? = null,
    val requestDurationMs: Long? = null,
    val bufferAheadMs: Long? = null,
    val mediaBitrateBps: Long? = null,
    val recentOperation: PlaybackNetworkOperation = PlaybackNetworkOperation.Normal,
    val sourceGeneration: Long = 0L,
    val activeResourceHost: String? = null,
    val activeResourceUrl: String? = null,
    val activeResourceRequestId: String? = null,
    val activeTransferId: Long? = null,
)
