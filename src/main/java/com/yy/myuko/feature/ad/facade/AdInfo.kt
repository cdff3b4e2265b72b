package com.yy.myuko.feature.ad.facade

/** Facts about a loaded or shown ad, as the backends report them. */
data class AdInfo(
    val placementId: String?,
    val networkId: Int,
    val networkName: String?,
    val groupId: String?,
    val abFlag: Int,
    val loadPriority: Int,
    val playPriority: Int,
    val ecpm: String,
    val currency: String?,
    val isHeaderBidding: Boolean,
    val loadId: String?,
    val adType: AdType?,
    val rewardTiming: Int,
    val scene: String?,
    val bidType: Int,
    val adSourceIndex: Int?,
    val options: Map<String, AdValue>,
)

/** The reward a watched ad earned. */
data class AdRewardInfo(
    val isRewarded: Boolean,
    val userId: String?,
    val transId: String?,
    val thirdTransId: String?,
)

/** A reward ad to load and show for [placementId]. */
data class RewardAdRequest(
    val placementId: String,
    val userId: String?,
    val options: Map<String, AdValue> = emptyMap(),
)

/** A typed option value. */
sealed interface AdValue {
    data class String(val value: kotlin.String) : AdValue

    data class Boolean(val value: kotlin.Boolean) : AdValue

    data class Int(val value: kotlin.Int) : AdValue

    data class Long(val value: kotlin.Long) : AdValue

    data class Double(val value: kotlin.Double) : AdValue
}

/** Privacy answers handed to the ad SDK at start-up. */
data class AdPrivacyConfig(
    val consentStatus: AdConsentStatus = AdConsentStatus.Unknown,
    val ageRestriction: AdAgeRestriction = AdAgeRestriction.Unknown,
    val personalizedAdvertisingEnabled: Boolean = true,
    val canUseLocation: Boolean = false,
    val canUsePhoneState: Boolean = false,
)
