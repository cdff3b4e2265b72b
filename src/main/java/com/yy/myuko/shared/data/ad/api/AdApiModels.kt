/*
 * Response and request bodies of the ad endpoints, each response with its mapping to the domain.
 */
package com.yy.myuko.shared.data.ad.api

import com.yy.myuko.shared.domain.ad.AdConfigData
import com.yy.myuko.shared.domain.ad.AdSlotConfig
import com.yy.myuko.shared.domain.ad.ClaimResult
import com.yy.myuko.shared.domain.ad.RewardStatus
import com.yy.myuko.shared.domain.ad.RewardStatusCode
import kotlinx.serialization.Serializable

/** One ad slot as the server lists it. */
@Serializable
internal data class AdSlotApiItem(
    val code: String = "",
    val placementId: String = "",
    val appSdkId: String = "",
    val adType: Int = 0,
    val shouldShow: Boolean = false,
    val remainingToday: Int = -1,
    val s2sVerify: Boolean = true,
    val placementIdPortrait: String = "",
) {
    /**
     * Copies every field one to one. A key the server leaves out arrives here as its declared
     * default, for example remainingToday -1 and s2sVerify true.
     */
    fun toDomain() = AdSlotConfig(
        code = code,
        placementId = placementId,
        appSdkId = appSdkId,
        adType = adType,
        shouldShow = shouldShow,
        remainingToday = remainingToday,
        s2sVerify = s2sVerify,
        placementIdPortrait = placementIdPortrait,
    )
}

/** An ad session's config: whether ads are on, the placement, and the session nonce. */
@Serializable
internal data class GetConfigResponse(
    val enable: Boolean = false,
    val platform: String = "",
    val placementId: String = "",
    val appKey: String = "",
    val nonce: String = "",
    val rewardEligible: Boolean = false,
    val slots: List<AdSlotApiItem> = emptyList(),
) {
    fun toDomain() = AdConfigData(
        enable = enable,
        platform = platform,
        placementId = placementId,
        appKey = appKey,
        nonce = nonce,
        rewardEligible = rewardEligible,
        slots = slots.map(AdSlotApiItem::toDomain),
    )
}

/** Outcome of a reward claim. */
@Serializable
internal data class ClaimRewardResponse(
    val status: String = "",
    val amount: Long = 0,
    val rewardType: String = "",
    val adToken: String? = null,
    val message: String = "",
) {
    /**
     * adToken stays null when the server sends none. The other fields fall back to an empty string
     * or 0.
     */
    fun toDomain() = ClaimResult(
        status = status,
        amount = amount,
        rewardType = rewardType,
        adToken = adToken,
        message = message,
    )
}

/** Where a claimed reward stands. */
@Serializable
internal data class GetRewardStatusResponse(
    val status: String = "",
    val retry: Boolean = false,
    val amount: Long = 0,
    val rewardType: String = "",
    val message: String = "",
) {
    /**
     * The status string becomes a RewardStatusCode through fromWire; every other field is copied
     * as it arrived.
     */
    fun toDomain() = RewardStatus(
        code = RewardStatusCode.fromWire(status),
        retry = retry,
        amount = amount,
        rewardType = rewardType,
        message = message,
    )
}

/**
 * Request bodies declare no defaults, so each field must be supplied by the caller and is always
 * written out.
 */
@Serializable
internal data class GetConfigRequest(
    val placementId: String,
    val slotCode: String,
    val isVertical: Boolean,
)

/**
 * The claim carries a nonce, a slot code and a task code.
 */
@Serializable
internal data class ClaimRewardRequest(
    val nonce: String,
    val slotCode: String,
    val taskCode: String,
)

/**
 * Names the slot by both its code and its id, together with the ad session it belongs to.
 */
@Serializable
internal data class GetSignatureRequest(
    val slotCode: String,
    val slotId: String,
    val adSessionId: String,
)

/**
 * Asks for a reward's status by nonce alone.
 */
@Serializable
internal data class GetRewardStatusRequest(
    val nonce: String,
)
