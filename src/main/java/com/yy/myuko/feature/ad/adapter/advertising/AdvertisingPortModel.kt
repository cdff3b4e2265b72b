/*
 * What the ToBid adapter and its port exchange: the start-up config, requests, sessions, their
 * events and errors, and the mapping of each onto the facade's types.
 */
package com.yy.myuko.feature.ad.adapter.advertising

import com.yy.myuko.feature.ad.facade.AdError
import com.yy.myuko.feature.ad.facade.AdEvent
import com.yy.myuko.feature.ad.facade.AdInfo
import com.yy.myuko.feature.ad.facade.AdRewardInfo
import com.yy.myuko.feature.ad.facade.AdSourceEvent
import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.ad.facade.AdValue
import com.yy.myuko.feature.advertising.types.reward.RewardAdRequest
import kotlinx.coroutines.flow.Flow

/** Settings the port starts the SDK with. */
data class AdvertisingPortConfig(
    val appId: String,
    val debugEnabled: Boolean,
    val privacy: AdvertisingPortPrivacy,
)

/**
 * Plain yes/no privacy switches carried in AdvertisingPortConfig; unlike the facade's
 * AdPrivacyConfig, there is no consent status or age restriction here.
 */
data class AdvertisingPortPrivacy(
    val personalizedAdvertisingEnabled: Boolean,
    val canUseLocation: Boolean,
    val canUsePhoneState: Boolean,
)

/** An ad the port is asked to preload or create. */
sealed interface AdvertisingPortRequest {
    /**
     * Every request kind must name a placement; the debug summary and the backend request copy it
     * unchanged.
     */
    val placementId: String
}

/**
 * The only request subtype. Because the interface is sealed, the when in toDebugSummary needs no
 * else branch, and a new subtype stops it compiling until a branch is added.
 */
data class AdvertisingRewardRequest(
    override val placementId: String,
    val userId: String?,
    val options: Map<String, AdValue>,
) : AdvertisingPortRequest

/**
 * Each typed option is unwrapped through raw, so an option AdValue.Int(3) reaches the backend
 * request as the boxed Int 3; the placement and userId pass through as they are.
 */
internal fun AdvertisingRewardRequest.toBackendRequest(): RewardAdRequest =
    RewardAdRequest(placementId = placementId, userId = userId, options = options.mapValues { it.value.raw })

// 只输出是否设置了 userId，不输出其值
internal fun AdvertisingPortRequest.toDebugSummary(): String = when (this) {
    is AdvertisingRewardRequest ->
        "type=${AdType.Reward}, placementId=$placementId, userIdSet=${userId != null}, optionKeys=${options.keys.sorted()}"
}

/**
 * Covers all five AdValue kinds; the result is typed Any, so the caller keeps only the boxed value
 * and loses the kind.
 */
private val AdValue.raw: Any
    get() = when (this) {
        is AdValue.String -> value
        is AdValue.Boolean -> value
        is AdValue.Int -> value
        is AdValue.Long -> value
        is AdValue.Double -> value
    }

/** A preload pool slot: one ad type and placement. */
data class AdvertisingLeaseKey(val type: AdType, val placementId: String)

/** How a session presents its ad. */
enum class AdvertisingPortPresentation { Fullscreen }

/** One ad created by the port. */
interface AdvertisingPortSession {
    /**
     * In the production session this is read from the platform state on each access.
     */
    val isReady: Boolean
    val presentation: AdvertisingPortPresentation
    /**
     * Session-level events such as load, play, click, reward and close arrive here; per-network
     * bidding and load steps arrive separately on sourceEvents.
     */
    val events: Flow<AdvertisingPortEvent>
    val sourceEvents: Flow<AdvertisingPortSourceEvent>

    fun load()

    fun destroy()
}

/**
 * Adds show for sessions presented fullscreen, the only presentation the enum defines.
 */
interface AdvertisingPortFullscreenSession : AdvertisingPortSession {
    fun show()
}

/**
 * Marker type with no members of its own; it is the session type that createReward returns.
 */
interface AdvertisingRewardSession : AdvertisingPortFullscreenSession

/** Facts about an ad as the port reports them. */
data class AdvertisingPortAdInfo(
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
    val sourceIndex: Int?,
    val options: Map<String, AdValue>,
)

/**
 * Mirrors the facade's AdRewardInfo field for field, and toFacadeEvent copies the fields in this
 * order.
 */
data class AdvertisingPortReward(
    val isRewarded: Boolean,
    val userId: String?,
    val transId: String?,
    val thirdTransId: String?,
)

/** An SDK error as the port reports it. */
data class AdvertisingPortError(
    val code: String,
    val message: String,
    val adnMessages: String = "",
)

/**
 * Wraps the structured error in an exception so that a Result failure can carry its code and
 * adnMessages; the exception message is the error's message.
 */
class AdvertisingPortException(val portError: AdvertisingPortError) : Exception(portError.message)

/** Raised when the ToBid AdClient cannot be registered in Koin. */
class AdvertisingAdConfigurationException(message: String) : IllegalStateException(message)

/**
 * Backend errors drop adnMessages; only the load and show variants below keep them.
 */
internal fun AdvertisingPortError.toBackendError(): AdError = AdError.Backend(code, message)

internal fun AdvertisingPortError.toLoadError(): AdError = AdError.Load(code, message, adnMessages)

internal fun AdvertisingPortError.toShowError(): AdError = AdError.Show(code, message, adnMessages)

/**
 * Lifecycle events of one port session; toFacadeEvent maps each one to the facade event of the
 * same meaning.
 */
sealed interface AdvertisingPortEvent {
    data class Loaded(val placementId: String) : AdvertisingPortEvent

    data class LoadFailed(val error: AdvertisingPortError, val placementId: String) : AdvertisingPortEvent

    data class ShowFailed(val error: AdvertisingPortError, val placementId: String) : AdvertisingPortEvent

    data class Clicked(val adInfo: AdvertisingPortAdInfo) : AdvertisingPortEvent

    /**
     * Ad info may be missing on close, and the facade Closed event keeps that null.
     */
    data class Closed(val adInfo: AdvertisingPortAdInfo?) : AdvertisingPortEvent

    data class RewardEarned(val adInfo: AdvertisingPortAdInfo, val reward: AdvertisingPortReward) : AdvertisingPortEvent

    data class PlayStarted(val adInfo: AdvertisingPortAdInfo) : AdvertisingPortEvent

    data class PlayEnded(val adInfo: AdvertisingPortAdInfo) : AdvertisingPortEvent

    data class AutoLoadSucceeded(val placementId: String) : AdvertisingPortEvent

    data class AutoLoadFailed(val error: AdvertisingPortError, val placementId: String) : AdvertisingPortEvent
}

/**
 * Unlike session events, every source event carries ad info for the network it concerns.
 */
sealed interface AdvertisingPortSourceEvent {
    val adInfo: AdvertisingPortAdInfo

    data class BiddingStart(override val adInfo: AdvertisingPortAdInfo) : AdvertisingPortSourceEvent

    data class BiddingSuccess(override val adInfo: AdvertisingPortAdInfo) : AdvertisingPortSourceEvent

    data class BiddingFailed(override val adInfo: AdvertisingPortAdInfo, val error: AdvertisingPortError) : AdvertisingPortSourceEvent

    data class LoadStart(override val adInfo: AdvertisingPortAdInfo) : AdvertisingPortSourceEvent

    data class LoadSuccess(override val adInfo: AdvertisingPortAdInfo) : AdvertisingPortSourceEvent

    data class LoadFailed(override val adInfo: AdvertisingPortAdInfo, val error: AdvertisingPortError) : AdvertisingPortSourceEvent
}

/**
 * A field-for-field copy into the facade type; only sourceIndex changes name, to adSourceIndex.
 */
internal fun AdvertisingPortAdInfo.toFacadeAdInfo(): AdInfo = AdInfo(
    placementId = placementId,
    networkId = networkId,
    networkName = networkName,
    groupId = groupId,
    abFlag = abFlag,
    loadPriority = loadPriority,
    playPriority = playPriority,
    ecpm = ecpm,
    currency = currency,
    isHeaderBidding = isHeaderBidding,
    loadId = loadId,
    adType = adType,
    rewardTiming = rewardTiming,
    scene = scene,
    bidType = bidType,
    adSourceIndex = sourceIndex,
    options = options,
)

/**
 * Load failures, including auto-load failures, go through toLoadError, and ShowFailed goes through
 * toShowError, so adnMessages survive. The facade events Shown, AutoRefreshSucceeded and
 * AutoRefreshFailed have no port counterpart and are never produced here.
 */
internal fun AdvertisingPortEvent.toFacadeEvent(): AdEvent = when (this) {
    is AdvertisingPortEvent.Loaded -> AdEvent.Loaded(placementId)
    is AdvertisingPortEvent.LoadFailed -> AdEvent.LoadFailed(error.toLoadError(), placementId)
    is AdvertisingPortEvent.ShowFailed -> AdEvent.ShowFailed(error.toShowError(), placementId)
    is AdvertisingPortEvent.Clicked -> AdEvent.Clicked(adInfo.toFacadeAdInfo())
    is AdvertisingPortEvent.Closed -> AdEvent.Closed(adInfo?.toFacadeAdInfo())
    is AdvertisingPortEvent.RewardEarned -> AdEvent.RewardEarned(
        adInfo.toFacadeAdInfo(),
        AdRewardInfo(reward.isRewarded, reward.userId, reward.transId, reward.thirdTransId),
    )
    is AdvertisingPortEvent.PlayStarted -> AdEvent.PlayStarted(adInfo.toFacadeAdInfo())
    is AdvertisingPortEvent.PlayEnded -> AdEvent.PlayEnded(adInfo.toFacadeAdInfo())
    is AdvertisingPortEvent.AutoLoadSucceeded -> AdEvent.AutoLoadSucceeded(placementId)
    is AdvertisingPortEvent.AutoLoadFailed -> AdEvent.AutoLoadFailed(error.toLoadError(), placementId)
}

/**
 * BiddingFailed becomes a Backend error and loses adnMessages, while LoadFailed becomes a Load
 * error and keeps them.
 */
internal fun AdvertisingPortSourceEvent.toFacadeSourceEvent(): AdSourceEvent = when (this) {
    is AdvertisingPortSourceEvent.BiddingStart -> AdSourceEvent.BiddingStart(adInfo.toFacadeAdInfo())
    is AdvertisingPortSourceEvent.BiddingSuccess -> AdSourceEvent.BiddingSuccess(adInfo.toFacadeAdInfo())
    is AdvertisingPortSourceEvent.BiddingFailed ->
        AdSourceEvent.BiddingFailed(adInfo.toFacadeAdInfo(), error.toBackendError())
    is AdvertisingPortSourceEvent.LoadStart -> AdSourceEvent.LoadStart(adInfo.toFacadeAdInfo())
    is AdvertisingPortSourceEvent.LoadSuccess -> AdSourceEvent.LoadSuccess(adInfo.toFacadeAdInfo())
    is AdvertisingPortSourceEvent.LoadFailed -> AdSourceEvent.LoadFailed(adInfo.toFacadeAdInfo(), error.toLoadError())
}

/**
 * Runs every clear even after one fails, and returns the first failure (later ones are added to
 * it as suppressed).
 */
internal fun clearAdvertisingPreloadsBestEffort(vararg clears: () -> Result<Unit>): Result<Unit> {
    // Holds the first failure seen; null until a clear fails.
    var firstFailure: Throwable? = null
    // runCatching catches a clear that throws, and fold turns both a returned failure and a thrown
    // exception into a Throwable. A successful clear gives null and is skipped.
    clears.forEach { clear ->
        val failure = runCatching { clear() }.fold({ it.exceptionOrNull() }, { it }) ?: return@forEach
        // The first failure is stored, and later ones are attached to it. For example, if clear a
        // fails, b succeeds and c throws, the result is a's failure with c's exception suppressed
        // on it.
        firstFailure?.addSuppressed(failure) ?: run { firstFailure = failure }
    }
    // With no failures, including when no clears are passed, the result is success.
    return firstFailure?.let { Result.failure(it) } ?: Result.success(Unit)
}
