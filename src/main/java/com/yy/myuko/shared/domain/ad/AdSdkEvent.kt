/*
 * Pairs an ad event type and duration in milliseconds with an optional error.
 */
package com.yy.myuko.shared.domain.ad

data class AdSdkEvent(
    val type: AdEventType,
    val durationMs: Int,
    val errorDiagnostic: AdSdkErrorDiagnostic?,
)
