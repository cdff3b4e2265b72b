package com.yy.myuko.shared.data.ad.api

import com.yy.myuko.shared.domain.ad.AdSignature
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a reply missing a key still decodes: remainingToday falls back
 * to -1 and shouldShow to true.
 */
@Serializable
internal data class GetSignatureResponse(
    private val signature: String = "", private val expiresIn: Long = 0,
    private val quotaExhausted: Boolean = false, private val remainingToday: Int = -1,
    private val shouldShow: Boolean = true, private val denyReason: String = "",
    private val slotCode: String = "", private val appSdkId: String = "",
    private val placementId: String = "", private val slotUpdatedAt: Long = 0,
) {
    fun toDomain() = AdSignature(
        signature = signature, expiresInSeconds = expiresIn,
        quotaExhausted = quotaExhausted, remainingToday = remainingToday,
        shouldShow = shouldShow, denyReason = denyReason,
        slotCode = slotCode, appSdkId = appSdkId, placementId = placementId,
        slotUpdatedAt = slotUpdatedAt,
    )
}
