/*
 * Adapts a platform RewardAdState into the port's reward session. Each call passes straight to the
 * state, and both event streams are mapped from the platform's types into the port's types.
 * Platform errors become AdvertisingPortError with the code turned into text. Platform ad info
 * becomes AdvertisingPortAdInfo, with the numeric ad type and the loosely typed options converted.
 */
package com.yy.myuko.feature.ad.adapter.advertising

import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.ad.facade.AdValue
import com.yy.myuko.feature.advertising.error.AdError
import com.yy.myuko.feature.advertising.event.AdSourceEvent
import com.yy.myuko.feature.advertising.model.AdInfo
import com.yy.myuko.feature.advertising.types.reward.RewardAdEvent
import com.yy.myuko.feature.advertising.types.reward.RewardAdState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A platform [RewardAdState] seen as the port's reward session. */
internal class ProductionRewardSession(
    private val state: RewardAdState,
) : AdvertisingRewardSession {
    /**
     * Asks the state on every read rather than caching, so the value can change once loading
     * finishes.
     */
    override val isReady: Boolean
        get() = state.isReady()

    override val presentation: AdvertisingPortPresentation = AdvertisingPortPresentation.Fullscreen

    /**
     * The platform flows are fetched once, at construction; map only converts each event as a
     * collector receives it and starts no collection of its own.
     */
    override val events: Flow<AdvertisingPortEvent> = state.rewardedAdEvent().map { it.toPortEvent() }

    override val sourceEvents: Flow<AdvertisingPortSourceEvent> = state.adSourceStatusEvent().map { it.toPortSourceEvent() }

    override fun load() = state.loadAd()

    /**
     * Shows with an empty option map, so no per-show options reach the platform.
     */
    override fun show() = state.showAd(emptyMap())

    override fun destroy() = state.destroy()
}

/**
 * PlayError becomes ShowFailed. Closed always carries ad info here, even though the port event
 * allows null.
 */
private fun RewardAdEvent.toPortEvent(): AdvertisingPortEvent = when (this) {
    is RewardAdEvent.AutoLoadSuccess -> AdvertisingPortEvent.AutoLoadSucceeded(placementId)
    is RewardAdEvent.AutoLoadFail -> AdvertisingPortEvent.AutoLoadFailed(error.toPortError(adnMessages), placementId)
    is RewardAdEvent.LoadSuccess -> AdvertisingPortEvent.Loaded(placementId)
    is RewardAdEvent.LoadError -> AdvertisingPortEvent.LoadFailed(error.toPortError(adnMessages), placementId)
    is RewardAdEvent.PlayStart -> AdvertisingPortEvent.PlayStarted(adInfo.toPortAdInfo())
    is RewardAdEvent.PlayEnd -> AdvertisingPortEvent.PlayEnded(adInfo.toPortAdInfo())
    is RewardAdEvent.PlayError -> AdvertisingPortEvent.ShowFailed(error.toPortError(adnMessages), placementId)
    is RewardAdEvent.Rewarded -> AdvertisingPortEvent.RewardEarned(
        adInfo.toPortAdInfo(),
        AdvertisingPortReward(rewardInfo.isRewarded, rewardInfo.userId, rewardInfo.transId, rewardInfo.thirdTransId),
    )
    is RewardAdEvent.Clicked -> AdvertisingPortEvent.Clicked(adInfo.toPortAdInfo())
    is RewardAdEvent.Closed -> AdvertisingPortEvent.Closed(adInfo.toPortAdInfo())
}

/**
 * Platform source errors carry no adnMessages, so each one is mapped with an empty string for that
 * field.
 */
private fun AdSourceEvent.toPortSourceEvent(): AdvertisingPortSourceEvent = when (this) {
    is AdSourceEvent.BiddingStart -> AdvertisingPortSourceEvent.BiddingStart(adInfo.toPortAdInfo())
    is AdSourceEvent.BiddingSuccess -> AdvertisingPortSourceEvent.BiddingSuccess(adInfo.toPortAdInfo())
    is AdSourceEvent.BiddingFailed -> AdvertisingPortSourceEvent.BiddingFailed(adInfo.toPortAdInfo(), error.toPortError(""))
    is AdSourceEvent.LoadStart -> AdvertisingPortSourceEvent.LoadStart(adInfo.toPortAdInfo())
    is AdSourceEvent.LoadSuccess -> AdvertisingPortSourceEvent.LoadSuccess(adInfo.toPortAdInfo())
    is AdSourceEvent.LoadFailed -> AdvertisingPortSourceEvent.LoadFailed(adInfo.toPortAdInfo(), error.toPortError(""))
}

/**
 * The code is turned into text with toString whatever its type, because AdvertisingPortError keeps
 * codes as strings.
 */
private fun AdError.toPortError(adnMessages: String) =
    AdvertisingPortError(code = code.toString(), message = message, adnMessages = adnMessages)

/**
 * Copies each field one for one, with eCPM going to ecpm. A null options map becomes empty.
 * Boolean, Int, Long and Double values keep their kind, and any other value is stored as its text,
 * so a Float 1.5f becomes AdValue.String("1.5").
 */
private fun AdInfo.toPortAdInfo() = AdvertisingPortAdInfo(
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
    adType = when (adType) {
        // Only the numbers 0, 1 and 2 map to an ad type; every other value gives a null adType
        // rather than failing.
        0 -> AdType.Splash
        1 -> AdType.Reward
        2 -> AdType.Interstitial
        else -> null
    },
    rewardTiming = rewardTiming,
    scene = scene,
    bidType = bidType,
    sourceIndex = adSourceIndex,
    options = options.orEmpty().mapValues { (_, value) ->
        when (value) {
            is Boolean -> AdValue.Boolean(value)
            is Int -> AdValue.Int(value)
            is Long -> AdValue.Long(value)
            is Double -> AdValue.Double(value)
            else -> AdValue.String(value.toString())
        }
    },
)
