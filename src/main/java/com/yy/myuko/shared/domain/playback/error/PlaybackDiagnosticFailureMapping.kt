/*
 * Turns a PlaybackError into an optional PlaybackDiagnosticFailure that carries a stable
 * snake_case error code plus the error's own reason or message text. The public mapper picks a
 * fixed code for each load, quality and availability case. For Generic errors it uses the private
 * code table below. Cases that map to null produce no diagnostic failure. Both when expressions
 * have no else branch, so adding a new subtype fails compilation until it is mapped here.
 */
package com.yy.myuko.shared.domain.playback.error

import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailure

/**
 * Every GenericError case gets its own fixed code except Http, which embeds its status, so code
 * 503 becomes http_503.
 */
private fun GenericError.toDiagnosticErrorCode(): String = when (this) {
    GenericError.Network.NoConnection -> "network_unavailable"
    is GenericError.Network.Http -> "http_${code}"
    GenericError.Network.Unauthorized -> "network_unauthorized"
    GenericError.Network.Timeout -> "network_timeout"
    GenericError.Network.SSL -> "network_ssl"
    GenericError.Network.DNS -> "network_dns"
    GenericError.Security.Encryption -> "security_encryption"
    GenericError.Serialization -> "serialization_failed"
    GenericError.Persistence -> "persistence_failed"
    GenericError.Unknown -> "playback_unknown"
}

fun PlaybackError.toPlaybackDiagnosticFailureOrNull(): PlaybackDiagnosticFailure? = when (this) {
    // Login, ad, VIP and same-quality cases, plus every Config and History error, produce no
    // diagnostic failure.
    PlaybackError.LoginRequired,
    is PlaybackError.AdRequired,
    is PlaybackError.Quality.VipRequired,
    PlaybackError.Quality.SameQuality,
    -> null
    is PlaybackError.Config -> null
    is PlaybackError.History -> null
    is PlaybackError.Load.Failed ->
        PlaybackDiagnosticFailure(
            errorCode = "source_resolve_failed",
            message = reason,
        )
    is PlaybackError.Load.PlayersFailed ->
        PlaybackDiagnosticFailure(
            errorCode = "player_list_failed",
            message = reason,
        )
    is PlaybackError.Load.ParseFailed ->
        PlaybackDiagnosticFailure(
            errorCode = "source_parse_failed",
            message = reason,
        )
    is PlaybackError.Load.LocalSourceFailed ->
        PlaybackDiagnosticFailure(
            errorCode = "local_source_failed",
            message = reason,
        )
    is PlaybackError.Load.Unavailable ->
        when (kind) {
            // Within Load.Unavailable the kind decides the result: a missing resource yields null,
            // while an invalid request is reported.
            PlaybackError.Load.UnavailableKind.ResourceUnavailable -> null
            PlaybackError.Load.UnavailableKind.InvalidRequest ->
                PlaybackDiagnosticFailure(
                    errorCode = "playback_request_invalid",
                    message = reason,
                )
        }
    is PlaybackError.Availability ->
        PlaybackDiagnosticFailure(
            errorCode = "playback_unavailable",
            message = message,
        )
    PlaybackError.Quality.NoAvailable ->
        PlaybackDiagnosticFailure(
            errorCode = "quality_unavailable",
            message = message,
        )
    PlaybackError.Quality.InvalidPlayUrl ->
        PlaybackDiagnosticFailure(
            errorCode = "play_url_invalid",
            message = message,
        )
    is PlaybackError.Generic ->
        PlaybackDiagnosticFailure(
            errorCode = error.toDiagnosticErrorCode(),
            message = message,
        )
}
