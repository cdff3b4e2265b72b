/*
 * Converts a PlaybackDiagnosticReport into the PlaybackDiagnosticRequest sent to the server. Enum
 * fields become their wireValue, and nullable ones stay null when unset. playUrlHost takes the
 * context's value and falls back to the report's mediaHost only when that value is null. Long
 * millisecond durations pass through toIntMs to fit the request's Int fields. Every other value,
 * including counts, bitrates, speeds, byte totals and serverTraceIds, is copied as it is.
 */
package com.yy.myuko.shared.data.playback.mapper

import com.yy.myuko.shared.data.playback.model.PlaybackDiagnosticRequest
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReport

/**
 * Report → wire request: enums go by their wire values, durations that the server takes as int
 * milliseconds are clamped to the Int range, and the context is flattened into the body.
 */
internal fun PlaybackDiagnosticReport.toRequest(): PlaybackDiagnosticRequest = PlaybackDiagnosticRequest(
    eventType = eventType.wireValue,
    reportedAt = reportedAt,
    sessionId = sessionId,
    videoId = context.videoId,
    episodeId = context.episodeId,
    sourceName = context.sourceName,
    quality = context.quality,
    playUrlHost = context.playUrlHost ?: mediaHost,
    firstFrameMs = firstFrameMs.toIntMs(),
    stallCount = stallCount,
    stallTotalMs = stallTotalMs.toIntMs(),
    maxStallMs = maxStallMs.toIntMs(),
    positionMs = positionMs.toIntMs(),
    errorCode = errorCode,
    errorMsg = errorMessage,
    httpStatusCode = httpStatusCode,
    errorCauseClass = errorCauseClass,
    failedResourceKind = failedResourceKind?.wireValue,
    failedResourceUrl = failedResourceUrl,
    requestAttempt = requestAttempt,
    requestDurationMs = requestDurationMs.toIntMs(),
    requestTtfbMs = requestTtfbMs.toIntMs(),
    requestBytesLoaded = requestBytesLoaded,
    mediaStartTimeMs = mediaStartTimeMs.toIntMs(),
    mediaEndTimeMs = mediaEndTimeMs.toIntMs(),
    trackBitrateBps = trackBitrateBps,
    trackWidth = trackWidth,
    trackHeight = trackHeight,
    cdnRequestId = cdnRequestId,
    networkType = networkType,
    playerCore = playerCore,
    appVersion = appVersion,
    osVersion = osVersion,
    deviceModel = deviceModel,
    averageDownloadSpeedBps = averageDownloadSpeedBps,
    preStallDownloadSpeedBps = preStallDownloadSpeedBps,
    stallDownloadSpeedBps = stallDownloadSpeedBps,
    stallMinDownloadSpeedBps = stallMinDownloadSpeedBps,
    stallMaxNoDataMs = stallMaxNoDataMs.toIntMs(),
    stallMaxTtfbMs = stallMaxTtfbMs.toIntMs(),
    stallMaxRequestDurationMs = stallMaxRequestDurationMs.toIntMs(),
    stallStartBufferMs = stallStartBufferMs.toIntMs(),
    mediaBitrateBps = mediaBitrateBps,
    stallScene = stallScene?.wireValue,
    decodeMode = decodeMode?.wireValue,
    sampleRate = sampleRate,
    sampleForced = sampleForced,
    serverTraceIds = serverTraceIds,
)

/**
 * Clamps to 0..Int.MAX_VALUE before narrowing, so toInt never wraps. For example, -5 becomes 0,
 * 3_000_000_000 becomes 2_147_483_647, 1500 stays 1500, and null stays null.
 */
private fun Long?.toIntMs(): Int? = this?.coerceIn(0L, Int.MAX_VALUE.toLong())?.toInt()
