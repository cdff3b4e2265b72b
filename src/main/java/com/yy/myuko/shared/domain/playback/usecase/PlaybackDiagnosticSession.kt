/*
 * Immutable snapshot of one diagnostic session: its ids, boundary key, sampling outcome and recent
 * server trace ids.
 */
package com.yy.myuko.shared.domain.playback.usecase

data class PlaybackDiagnosticSession(
    val sessionId: String,
    val identity: String,
    val boundaryKey: String,
    val sampleRate: Double,
    val sampled: Boolean,
    val serverTraceIds: List<String> = emptyList()
)
