/*
 * Turns the last error a player recorded into a diagnostic record. Only players that implement
 * PlayerErrorKindAware carry such details. Each field of the details is copied unchanged into
 * PlaybackDiagnosticPlayerError, except the resource kind, which is converted between two enums by
 * name.
 */
package com.yy.myuko.shared.presentation.screen.episode.diagnostic

import com.yy.myuko.feature.videoplayer.player.PlayerErrorKindAware
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailedResourceKind
import org.openani.mediamp.MediampPlayer

/** The last error a player recorded, in the terms of a playback diagnostic report. */
internal data class PlaybackDiagnosticPlayerError(
    val code: String?,
    val message: String?,
    val httpStatusCode: Int?,
    val causeClass: String?,
    val failedResourceKind: PlaybackDiagnosticFailedResourceKind?,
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

/** Reads the error details [player] recorded; null when it records none. */
internal fun readPlaybackDiagnosticError(player: MediampPlayer): PlaybackDiagnosticPlayerError? {
    /**
     * Returns null in two cases: when the player is not PlayerErrorKindAware, and when its latest
     * error details value is null. Only the current value is read, not a history.
     */
    val details = (player as? PlayerErrorKindAware)?.lastErrorDetails?.value ?: return null
    /**
     * Every field but the resource kind is copied as is, nulls included.
     */
    return PlaybackDiagnosticPlayerError(
        code = details.errorCodeName,
        message = details.errorMessage,
        httpStatusCode = details.httpStatusCode,
        causeClass = details.errorCauseClass,
        failedResourceKind = PlaybackDiagnosticFailedResourceKind.valueOf(details.failedResourceKind.name),
        failedResourceUrl = details.failedResourceUrl,
        requestAttempt = details.requestAttempt,
        requestDurationMs = details.requestDurationMs,
        requestTtfbMs = details.requestTtfbMs,
        requestBytesLoaded = details.requestBytesLoaded,
        mediaStartTimeMs = details.mediaStartTimeMs,
        mediaEndTimeMs = details.mediaEndTimeMs,
        trackBitrateBps = details.trackBitrateBps,
        trackWidth = details.trackWidth,
        trackHeight = details.trackHeight,
        cdnRequestId = details.cdnRequestId,
    )
}
