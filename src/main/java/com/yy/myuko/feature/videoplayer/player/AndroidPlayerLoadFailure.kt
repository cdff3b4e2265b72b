/*
 * Carries the details of one failed player load: the IOException, the kind of resource that failed
 * and its URL, plus nullable request timing, bytes, media range, track and CDN fields.
 */
package com.yy.myuko.feature.videoplayer.player

import java.io.IOException

data class AndroidPlayerLoadFailure(
    val error: IOException,
    val resourceKind: PlayerFailedResourceKind,
    val resourceUrl: String?,
    val requestAttempt: Int?,
    val requestDurationMs: Long?,
    val requestTtfbMs: Long?,
    val requestBytesLoaded: Long?,
    val mediaStartTimeMs: Long?,
    val mediaEndTimeMs: Long?,
    val trackBitrateBps: Long?,
    val trackWidth: Int?,
    val trackHeight: Int?,
    val cdnRequestId: String?,
)
