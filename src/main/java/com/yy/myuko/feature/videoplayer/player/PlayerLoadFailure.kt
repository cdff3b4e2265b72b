/*
 * Summarizes one failed resource load: HTTP status, resource kind, URL and attempt.
 */
package com.yy.myuko.feature.videoplayer.player

data class PlayerLoadFailure(
    val httpStatusCode: Int?,
    val resourceKind: PlayerFailedResourceKind,
    private val resourceUrl: String?,
    val requestAttempt: Int,
)
