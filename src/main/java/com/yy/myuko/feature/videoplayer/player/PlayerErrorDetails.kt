/*
 * Carries diagnostic data about one player failure: the error code, message and cause, the failed
 * resource and its request metrics, the media time range and track format.
 */
package com.yy.myuko.feature.videoplayer.player

data class PlayerErrorDetails(
    val errorCodeName: String?,
    val errorMessage: String?,
    val httpStatusCode: Int?,
    val errorCauseClass: String?,
    val failedResourceKind: PlayerFailedResourceKind,
    val failedResourceUrl: String?,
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
