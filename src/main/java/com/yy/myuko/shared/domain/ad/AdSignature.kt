/*
 * Carries an ad signature with its expiry, daily quota and show decision, plus the slot's SDK and
 * placement identifiers.
 */
package com.yy.myuko.shared.domain.ad

data class AdSignature(
    val signature: String,
    val expiresInSeconds: Long,
    val quotaExhausted: Boolean,
    val remainingToday: Int,
    val shouldShow: Boolean,
    val denyReason: String,
    val slotCode: String,
    val appSdkId: String,
    val placementId: String,
    val slotUpdatedAt: Long,
)
