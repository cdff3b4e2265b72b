/*
 * Defines the facade's event vocabulary: session events in AdEvent and per-network events in
 * AdSourceEvent. Load and show failures carry an optional placement, while auto-load and
 * auto-refresh events always name one.
 */
package com.yy.myuko.feature.ad.facade

/** What an ad session reports while it loads, shows and closes. */
sealed interface AdEvent {
    data class Loaded(val placementId: String) : AdEvent

    data class LoadFailed(val error: AdError, val placementId: String? = null) : AdEvent

    /**
     * In the Honey session, this event moves the lifecycle to Showing.
     */
    data class Shown(val adInfo: AdInfo) : AdEvent

    data class PlayStarted(val adInfo: AdInfo) : AdEvent

    data class PlayEnded(val adInfo: AdInfo) : AdEvent

    data class ShowFailed(val error: AdError, val placementId: String? = null) : AdEvent

    data class Clicked(val adInfo: AdInfo) : AdEvent

    /**
     * Ad info may be null. This event and RewardEarned are the two that the event hub waits to
     * deliver instead of dropping.
     */
    data class Closed(val adInfo: AdInfo?) : AdEvent

    data class RewardEarned(val adInfo: AdInfo, val reward: AdRewardInfo) : AdEvent

    data class AutoLoadSucceeded(val placementId: String) : AdEvent

    data class AutoLoadFailed(val error: AdError, val placementId: String) : AdEvent

    data class AutoRefreshSucceeded(val placementId: String) : AdEvent

    data class AutoRefreshFailed(val error: AdError, val placementId: String) : AdEvent
}

/** What an ad source (one network) reports while it bids and loads. */
sealed interface AdSourceEvent {
    val adInfo: AdInfo

    data class BiddingStart(override val adInfo: AdInfo) : AdSourceEvent

    data class BiddingSuccess(override val adInfo: AdInfo) : AdSourceEvent

    data class BiddingFailed(override val adInfo: AdInfo, val error: AdError) : AdSourceEvent

    data class LoadStart(override val adInfo: AdInfo) : AdSourceEvent

    data class LoadSuccess(override val adInfo: AdInfo) : AdSourceEvent

    data class LoadFailed(override val adInfo: AdInfo, val error: AdError) : AdSourceEvent
}
