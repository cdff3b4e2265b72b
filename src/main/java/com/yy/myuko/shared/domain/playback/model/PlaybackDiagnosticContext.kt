/*
 * Carries a playback's diagnostic identity; all fields except identity default to null and may be
 * omitted.
 */
package com.yy.myuko.shared.domain.playback.model

data class PlaybackDiagnosticContext(
    val identity: String,
    val videoId: Long? = null,
    val episodeId: Long? = null,
    val sourceName: String? = null,
    val quality: String? = null,
    val playUrlHost: String? = null
)
