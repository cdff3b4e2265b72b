/*
 * Translates between the Honey SDK's reward-ad models and the facade's ad types, in both
 * directions. Outbound, a RewardAdRequest becomes a HoneyRewardPortRequest with its typed options
 * flattened to strings. Inbound, SDK reward-ad events and ad-source events become AdEvent and
 * AdSourceEvent values, and each one that carries ad info converts it through toAdInfo.
 */
package com.yy.myuko.feature.ad.adapter.honey

import com.yy.myuko.feature.ad.facade.AdError
import com.yy.myuko.feature.ad.facade.AdEvent
import com.yy.myuko.feature.ad.facade.AdInfo
import com.yy.myuko.feature.ad.facade.AdRewardInfo
import com.yy.myuko.feature.ad.facade.AdSourceEvent
import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.ad.facade.AdValue
import com.yy.myuko.feature.ad.facade.RewardAdRequest
import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdInfo
import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdSourceEvent
import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdEvent
import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardInfo

/**
 * Placement and user id pass through unchanged; only the options need encoding, because the port
 * request holds plain strings.
 */
internal fun RewardAdRequest.toHoneyPortRequest(): HoneyRewardPortRequest =
    HoneyRewardPortRequest(
        placementId = placementId,
        userId = userId,
        options = options.encodeHoneyOptions(),
    )

/**
 * The when has no else branch, so each SDK event subtype maps to exactly one AdEvent and a new
 * subtype needs its own case here. Load and auto-load failures both become AdError.Load, while
 * show failures become AdError.Show.
 */
internal fun HoneyRewardAdEvent.toAdEvent(): AdEvent = when (this) {
    is HoneyRewardAdEvent.Loaded -> AdEvent.Loaded(placementId)
    is HoneyRewardAdEvent.FailedToLoad -> AdEvent.LoadFailed(
        error = AdError.Load(code, message),
        placementId = placementId,
    )

    is HoneyRewardAdEvent.Shown -> AdEvent.Shown(adInfo.toAdInfo())
    is HoneyRewardAdEvent.FailedToShow -> AdEvent.ShowFailed(
        error = AdError.Show(code, message),
        placementId = placementId,
    )

    is HoneyRewardAdEvent.Clicked -> AdEvent.Clicked(adInfo.toAdInfo())
    is HoneyRewardAdEvent.Closed -> AdEvent.Closed(adInfo.toAdInfo())
    is HoneyRewardAdEvent.RewardVerified -> AdEvent.RewardEarned(
        adInfo = adInfo.toAdInfo(),
        reward = rewardInfo.toAdRewardInfo(),
    )

    is HoneyRewardAdEvent.AutoLoadSuccess -> AdEvent.AutoLoadSucceeded(placementId)
    is HoneyRewardAdEvent.AutoLoadFail -> AdEvent.AutoLoadFailed(
        error = AdError.Load(code, message),
        placementId = placementId,
    )
}

/**
 * CacheHit and CacheMiss give null, so callers must drop them. Bidding failures become
 * AdError.Backend and load failures become AdError.Load.
 */
internal fun HoneyAdSourceEvent.toAdSourceEvent(): AdSourceEvent? = when (this) {
    is HoneyAdSourceEvent.BiddingStart -> AdSourceEvent.BiddingStart(adInfo.toAdInfo())
    is HoneyAdSourceEvent.BiddingSuccess -> AdSourceEvent.BiddingSuccess(adInfo.toAdInfo())
    is HoneyAdSourceEvent.BiddingFailed -> AdSourceEvent.BiddingFailed(
        adInfo = adInfo.toAdInfo(),
        error = AdError.Backend(code, message),
    )

    is HoneyAdSourceEvent.LoadStart -> AdSourceEvent.LoadStart(adInfo.toAdInfo())
    is HoneyAdSourceEvent.LoadSuccess -> AdSourceEvent.LoadSuccess(adInfo.toAdInfo())
    is HoneyAdSourceEvent.LoadFailed -> AdSourceEvent.LoadFailed(
        adInfo = adInfo.toAdInfo(),
        error = AdError.Load(code, message),
    )

    is HoneyAdSourceEvent.CacheHit,
    is HoneyAdSourceEvent.CacheMiss,
    -> null
}

/**
 * Every option value is wrapped as AdValue.String with no parsing, so "3" becomes
 * AdValue.String("3") rather than AdValue.Int(3).
 */
internal fun HoneyAdInfo.toAdInfo(): AdInfo = AdInfo(
    placementId = placementId,
    networkId = networkId,
    networkName = networkName,
    groupId = groupId,
    abFlag = abFlag,
    loadPriority = loadPriority,
    playPriority = playPriority,
    ecpm = eCPM,
    currency = currency,
    isHeaderBidding = isHeaderBidding,
    loadId = loadId,
    adType = adType.toFacadeAdType(),
    rewardTiming = rewardTiming,
    scene = scene,
    bidType = bidType,
    adSourceIndex = adSourceIndex,
    options = options.mapValues { AdValue.String(it.value) },
)

internal fun HoneyRewardInfo.toAdRewardInfo(): AdRewardInfo = AdRewardInfo(
    isRewarded = isRewarded,
    userId = userId,
    transId = transId,
    thirdTransId = thirdTransId,
)

/**
 * A code outside 0 to 2 gives null instead of failing, so AdInfo.adType may be null.
 */
private fun Int.toFacadeAdType(): AdType? = when (this) {
    0 -> AdType.Splash
    1 -> AdType.Reward
    2 -> AdType.Interstitial
    else -> null
}

/**
 * Each typed value becomes its toString form, for example AdValue.Boolean(true) becomes "true" and
 * AdValue.Double(1.5) becomes "1.5". The when has no else branch, so a new AdValue subtype needs
 * its own case.
 */
private fun Map<String, AdValue>.encodeHoneyOptions(): Map<String, String> =
    mapValues { entry ->
        when (val value = entry.value) {
            is AdValue.String -> value.value
            is AdValue.Boolean -> value.value.toString()
            is AdValue.Int -> value.value.toString()
            is AdValue.Long -> value.value.toString()
            is AdValue.Double -> value.value.toString()
        }
    }
