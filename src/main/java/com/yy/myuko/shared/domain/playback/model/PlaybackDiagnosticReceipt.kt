/*
 * Carries only a report id; equality compares that string alone.
 */
package com.yy.myuko.shared.domain.playback.model

data class PlaybackDiagnosticReceipt(val reportId: String)
