/*
 * Converts failures into facade AdError values and renders port and source events as one-line
 * key=value strings for debug logging. A throwable is unwrapped when it carries a port error; any
 * other throwable becomes a backend error that keeps only its message. All source-event summaries
 * share one private ad-info formatter, so each source line reports the same five fields.
 */
package com.yy.myuko.feature.ad.adapter.advertising

import com.yy.myuko.feature.ad.facade.AdError

/**
 * An AdvertisingPortException is delegated to its port error's own toBackendError; any other
 * throwable maps to AdError.Backend, with a null message becoming an empty string.
 */
internal fun Throwable.toBackendError(): AdError {
    return when (this) {
        is AdvertisingPortException -> portError.toBackendError()
        else -> AdError.Backend(message = message.orEmpty())
    }
}

/**
 * This when is an expression with no else branch, so every AdvertisingPortEvent subtype needs a
 * branch here. Closed prints placementId=null when it has no ad info, because adInfo is nullable
 * only there.
 */
internal fun AdvertisingPortEvent.toDebugSummary(): String = when (this) {
    is AdvertisingPortEvent.Loaded ->
        "event=Loaded, placementId=$placementId"

    is AdvertisingPortEvent.LoadFailed ->
        "event=LoadFailed, placementId=$placementId, code=${error.code}, message=${error.message}"

    is AdvertisingPortEvent.ShowFailed ->
        "event=ShowFailed, placementId=$placementId, code=${error.code}, message=${error.message}"

    is AdvertisingPortEvent.Clicked ->
        "event=Clicked, placementId=${adInfo.placementId}, network=${adInfo.networkName}"

    is AdvertisingPortEvent.Closed ->
        "event=Closed, placementId=${adInfo?.placementId}"

    is AdvertisingPortEvent.RewardEarned ->
        "event=RewardEarned, placementId=${adInfo.placementId}, rewarded=${reward.isRewarded}"

    is AdvertisingPortEvent.PlayStarted ->
        "event=PlayStarted, placementId=${adInfo.placementId}, network=${adInfo.networkName}"

    is AdvertisingPortEvent.PlayEnded ->
        "event=PlayEnded, placementId=${adInfo.placementId}, network=${adInfo.networkName}"

    is AdvertisingPortEvent.AutoLoadSucceeded ->
        "event=AutoLoadSucceeded, placementId=$placementId"

    is AdvertisingPortEvent.AutoLoadFailed ->
        "event=AutoLoadFailed, placementId=$placementId, code=${error.code}, message=${error.message}"
}

/**
 * Failure events append code and message after the shared ad-info fields, for example
 * "event=BiddingFailed, placementId=p, networkId=n, networkName=x, sourceIndex=0, loadId=l,
 * code=c, message=m".
 */
internal fun AdvertisingPortSourceEvent.toDebugSummary(): String = when (this) {
    is AdvertisingPortSourceEvent.BiddingStart ->
        "event=BiddingStart, ${adInfo.toDebugSummary()}"

    is AdvertisingPortSourceEvent.BiddingSuccess ->
        "event=BiddingSuccess, ${adInfo.toDebugSummary()}"

    is AdvertisingPortSourceEvent.BiddingFailed ->
        "event=BiddingFailed, ${adInfo.toDebugSummary()}, code=${error.code}, message=${error.message}"

    is AdvertisingPortSourceEvent.LoadStart ->
        "event=LoadStart, ${adInfo.toDebugSummary()}"

    is AdvertisingPortSourceEvent.LoadSuccess ->
        "event=LoadSuccess, ${adInfo.toDebugSummary()}"

    is AdvertisingPortSourceEvent.LoadFailed ->
        "event=LoadFailed, ${adInfo.toDebugSummary()}, code=${error.code}, message=${error.message}"
}

/**
 * The fields always appear in the same order. The first literal ends with ", " so that the two
 * concatenated parts read as one list.
 */
private fun AdvertisingPortAdInfo.toDebugSummary(): String =
    "placementId=$placementId, networkId=$networkId, networkName=$networkName, " +
        "sourceIndex=$sourceIndex, loadId=$loadId"
