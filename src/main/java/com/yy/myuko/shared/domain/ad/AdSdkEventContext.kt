/*
 * Identifies an ad SDK event by slot, signature and nonce; the playback session id may be absent.
 */
package com.yy.myuko.shared.domain.ad

data class AdSdkEventContext(
    val slotCode: String,
    val signature: String,
    val nonce: String,
    val playbackDiagnosticSessionId: String?,
)
