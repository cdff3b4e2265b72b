/*
 * Converts between the WindMill SDK's types and this package's own: errors, ad info, consent
 * values, requests and ad-source callbacks, plus the short texts the debug log prints.
 */
package com.yy.myuko.feature.advertising

import co.touchlab.kermit.Logger
import com.windmill.sdk.WindMillConsentStatus
import com.windmill.sdk.WindMillError
import com.windmill.sdk.WindMillUserAgeStatus
import com.windmill.sdk.base.WMAdSourceStatusListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.splash.WMSplashAdRequest
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.advertising.error.AdError
import com.yy.myuko.feature.advertising.event.AdSourceEvent
import com.yy.myuko.feature.advertising.model.AdInfo
import com.yy.myuko.feature.advertising.status.ConsentStatus
import com.yy.myuko.feature.advertising.status.UserAgeStatus
import com.yy.myuko.feature.advertising.types.interstitial.InterstitialAdRequest
import com.yy.myuko.feature.advertising.types.reward.RewardAdRequest
import com.yy.myuko.feature.advertising.types.splash.SplashAdRequest
import kotlinx.coroutines.channels.ProducerScope
import com.windmill.sdk.models.AdInfo as WindMillAdInfo

/**
 * Shared logger under the tag "Advertising.ToBid"; the splash state writes its preload line here.
 */
internal val toBidDebugLogger: Logger = logger("Advertising.ToBid")

/**
 * A null SDK message becomes an empty string, so AdError.message is never null.
 */
internal fun WindMillError.toAdError(): AdError = AdError(code = errorCode, message = message.orEmpty())

/**
 * Copies the SDK's ad info field by field into this package's AdInfo, so event consumers get this
 * package's type and not the SDK's; a field added to either side has to be added here as well.
 */
internal fun WindMillAdInfo.toAdInfo(): AdInfo = AdInfo(
    placementId = placementId,
    networkPlacementId = networkPlacementId,
    networkId = networkId,
    networkName = networkName,
    groupId = groupId,
    abFlag = abFlag,
    loadPriority = loadPriority,
    playPriority = playPriority,
    eCPM = eCPM,
    currency = currency,
    isHeaderBidding = isHeaderBidding,
    loadId = loadId,
    userId = userId,
    adType = adType,
    networkAdType = networkAdType,
    rewardTiming = rewardTiming,
    scene = scene,
    pecpm = pecpm,
    options = options,
    networkOptions = networkOptions,
    bidType = bidType,
    adSourceIndex = adSourceIndex,
    channelObject = channelObject,
)

/**
 * Text for the debug log; a null message prints as nothing after "message=".
 */
internal fun WindMillError.toDebugMessage(): String = "code=$errorCode, message=${message.orEmpty()}"

/**
 * Only four fields go into log lines: enough to tell the placement, the network and the load
 * apart.
 */
internal fun WindMillAdInfo.toDebugMessage(): String =
    "placementId=$placementId, networkId=$networkId, networkName=$networkName, loadId=$loadId"

/**
 * Null, empty or whitespace-only text prints as "none", so " " gives "none"; any other text is
 * kept exactly as given.
 */
internal fun String?.toLoadFailDebugMessage(): String = if (isNullOrBlank()) "none" else this

/**
 * The when is exhaustive, so adding a ConsentStatus value will not compile until it is mapped
 * here.
 */
internal fun ConsentStatus.toWindMillConsentStatus(): WindMillConsentStatus = when (this) {
    ConsentStatus.Unknown -> WindMillConsentStatus.UNKNOWN
    ConsentStatus.Accept -> WindMillConsentStatus.ACCEPT
    ConsentStatus.Denied -> WindMillConsentStatus.DENIED
}

/**
 * Returns the SDK's user-age status; each age-restriction value goes to the SDK constant of the
 * same name, and this when is exhaustive too.
 */
internal fun UserAgeStatus.toWindMillConsentStatus(): WindMillUserAgeStatus = when (this) {
    UserAgeStatus.WindAgeRestrictedStatusUnknown -> WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown
    UserAgeStatus.WindAgeRestrictedStatusYES -> WindMillUserAgeStatus.WindAgeRestrictedStatusYES
    UserAgeStatus.WindAgeRestrictedStatusNO -> WindMillUserAgeStatus.WindAgeRestrictedStatusNO
}

/**
 * Each of the three request mappings passes placement id, user id and options to the SDK
 * constructor, in that order.
 */
internal fun InterstitialAdRequest.toWMInterstitialAdRequest(): WMInterstitialAdRequest =
    WMInterstitialAdRequest(placementId, userId, options)

internal fun RewardAdRequest.toWMRewardAdRequest(): WMRewardAdRequest =
    WMRewardAdRequest(placementId, userId, options)

internal fun SplashAdRequest.toWMSplashAdRequest(): WMSplashAdRequest =
    WMSplashAdRequest(placementId, userId, options)

/** Sends the SDK's ad-source callbacks into [scope] as [AdSourceEvent]s. */
internal fun adSourceStatusListener(scope: ProducerScope<AdSourceEvent>): WMAdSourceStatusListener =
    object : WMAdSourceStatusListener {
        // trySend never suspends the SDK's callback thread; when the channel is closed or its
        // buffer is full, the event is dropped and no error is raised.
        override fun onAdSourceBiddingStart(adInfo: WindMillAdInfo) {
            scope.trySend(AdSourceEvent.BiddingStart(adInfo.toAdInfo()))
        }

        override fun onAdSourceBiddingSuccess(adInfo: WindMillAdInfo) {
            scope.trySend(AdSourceEvent.BiddingSuccess(adInfo.toAdInfo()))
        }

        override fun onAdSourceBiddingFailed(adInfo: WindMillAdInfo, error: WindMillError) {
            // Failure events carry the converted ad info and the converted error together.
            scope.trySend(AdSourceEvent.BiddingFailed(adInfo.toAdInfo(), error.toAdError()))
        }

        override fun onAdSourceLoadStart(adInfo: WindMillAdInfo) {
            scope.trySend(AdSourceEvent.LoadStart(adInfo.toAdInfo()))
        }

        override fun onAdSourceLoadSuccess(adInfo: WindMillAdInfo) {
            scope.trySend(AdSourceEvent.LoadSuccess(adInfo.toAdInfo()))
        }

        override fun onAdSourceLoadFailed(adInfo: WindMillAdInfo, error: WindMillError) {
            scope.trySend(AdSourceEvent.LoadFailed(adInfo.toAdInfo(), error.toAdError()))
        }
    }
