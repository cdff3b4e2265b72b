/*
 * The Honey ad protocol's models: requests, sessions, ad info and the events the host app sends
 * back, all as JSON through [com.yy.myuko.feature.honeyad.sdk.transport.HoneyAdProtocolCodec].
 */
package com.yy.myuko.feature.honeyad.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class HoneyAdType { Splash, Reward, Interstitial }

/** A request the host app loads and shows an ad for. */
@Serializable
sealed interface HoneyAdRequest {
    /**
     * This has no default, so JSON without it fails to decode.
     */
    val placementId: String
    /**
     * For reward requests the gateway copies the show options in here before sending the session.
     */
    val options: Map<String, String>
}

/**
 * "reward" names this subtype wherever it is encoded as a HoneyAdRequest, as in
 * HoneyAdRequestSession.request. If userId or options is absent from the input, it falls back to
 * null or an empty map.
 */
@Serializable
@SerialName("reward")
data class HoneyRewardAdRequest(
    override val placementId: String,
    val userId: String? = null,
    override val options: Map<String, String> = emptyMap(),
) : HoneyAdRequest

/**
 * Encoded under the subtype name "splash". Unlike the reward request, it has no userId.
 */
@Serializable
@SerialName("splash")
data class HoneySplashAdRequest(
    override val placementId: String,
    override val options: Map<String, String> = emptyMap(),
) : HoneyAdRequest

/** One load or show call sent to the host: which app, which ad, which request. */
@Serializable
data class HoneyAdRequestSession(
    val requestId: String,
    val appId: String,
    val adType: HoneyAdType,
    val request: HoneyAdRequest,
)

/**
 * Every field has a default, so decoding {} gives networkId 0, adType -1 and eCPM "0". eCPM is a
 * string, not a number.
 */
@Serializable
data class HoneyAdInfo(
    val placementId: String? = null,
    val networkId: Int = 0,
    val networkName: String? = null,
    val groupId: String? = null,
    val abFlag: Int = 0,
    val loadPriority: Int = 0,
    val playPriority: Int = 0,
    val eCPM: String = "0",
    val currency: String? = null,
    val isHeaderBidding: Boolean = false,
    val loadId: String? = null,
    val adType: Int = -1,
    val rewardTiming: Int = 0,
    val scene: String? = null,
    val bidType: Int = 0,
    val adSourceIndex: Int? = null,
    val options: Map<String, String> = emptyMap(),
)

/**
 * isRewarded has no default and must be present. The three ids may be missing.
 */
@Serializable
data class HoneyRewardInfo(
    val isRewarded: Boolean,
    val userId: String? = null,
    val transId: String? = null,
    val thirdTransId: String? = null,
)

@Serializable
sealed interface HoneyRewardAdEvent {
    @Serializable
    @SerialName("loaded")
    data class Loaded(val placementId: String) : HoneyRewardAdEvent

    /**
     * code is a string, not a number. requestId and placementId may be absent.
     */
    @Serializable
    @SerialName("failedToLoad")
    data class FailedToLoad(
        val code: String,
        val message: String,
        val requestId: String? = null,
        val placementId: String? = null,
    ) : HoneyRewardAdEvent

    @Serializable
    @SerialName("shown")
    data class Shown(val adInfo: HoneyAdInfo) : HoneyRewardAdEvent

    /**
     * Shares its field shape with FailedToLoad. Only the serial name tells the two apart.
     */
    @Serializable
    @SerialName("failedToShow")
    data class FailedToShow(
        val code: String,
        val message: String,
        val requestId: String? = null,
        val placementId: String? = null,
    ) : HoneyRewardAdEvent

    @Serializable
    @SerialName("clicked")
    data class Clicked(val adInfo: HoneyAdInfo) : HoneyRewardAdEvent

    @Serializable
    @SerialName("closed")
    data class Closed(val adInfo: HoneyAdInfo) : HoneyRewardAdEvent

    /**
     * Both the ad info and the reward info must be present.
     */
    @Serializable
    @SerialName("rewardVerified")
    data class RewardVerified(val adInfo: HoneyAdInfo, val rewardInfo: HoneyRewardInfo) : HoneyRewardAdEvent

    @Serializable
    @SerialName("autoLoadSuccess")
    data class AutoLoadSuccess(val placementId: String) : HoneyRewardAdEvent

    /**
     * placementId is required here, unlike in failedToLoad.
     */
    @Serializable
    @SerialName("autoLoadFail")
    data class AutoLoadFail(val code: String, val message: String, val placementId: String) : HoneyRewardAdEvent
}

/**
 * Splash events use the same serial names as the matching reward events ("loaded", "shown" and so
 * on). The target type passed to the decoder decides which family a payload becomes. This family
 * has no show failure and no reward.
 */
@Serializable
sealed interface HoneySplashAdEvent {
    @Serializable
    @SerialName("loaded")
    data class Loaded(val placementId: String) : HoneySplashAdEvent

    /**
     * Unlike the reward version, this carries no placementId.
     */
    @Serializable
    @SerialName("failedToLoad")
    data class FailedToLoad(val code: String, val message: String, val requestId: String? = null) : HoneySplashAdEvent

    @Serializable
    @SerialName("shown")
    data class Shown(val adInfo: HoneyAdInfo) : HoneySplashAdEvent

    @Serializable
    @SerialName("clicked")
    data class Clicked(val adInfo: HoneyAdInfo) : HoneySplashAdEvent

    @Serializable
    @SerialName("closed")
    data class Closed(val adInfo: HoneyAdInfo) : HoneySplashAdEvent
}

/**
 * Per-source progress for bidding, loading and caching. The failed variants add a code and a
 * message to the ad info.
 */
@Serializable
sealed interface HoneyAdSourceEvent {
    @Serializable
    @SerialName("biddingStart")
    data class BiddingStart(val adInfo: HoneyAdInfo) : HoneyAdSourceEvent

    @Serializable
    @SerialName("biddingSuccess")
    data class BiddingSuccess(val adInfo: HoneyAdInfo) : HoneyAdSourceEvent

    @Serializable
    @SerialName("biddingFailed")
    data class BiddingFailed(val adInfo: HoneyAdInfo, val code: String, val message: String) : HoneyAdSourceEvent

    @Serializable
    @SerialName("loadStart")
    data class LoadStart(val adInfo: HoneyAdInfo) : HoneyAdSourceEvent

    @Serializable
    @SerialName("loadSuccess")
    data class LoadSuccess(val adInfo: HoneyAdInfo) : HoneyAdSourceEvent

    @Serializable
    @SerialName("loadFailed")
    data class LoadFailed(val adInfo: HoneyAdInfo, val code: String, val message: String) : HoneyAdSourceEvent

    /**
     * The cache events carry only the placement id, with no HoneyAdInfo.
     */
    @Serializable
    @SerialName("cacheHit")
    data class CacheHit(val placementId: String) : HoneyAdSourceEvent

    @Serializable
    @SerialName("cacheMiss")
    data class CacheMiss(val placementId: String) : HoneyAdSourceEvent
}
