/*
 * Binds the common runtime to reward ads. The gateway's call reaches the host, and a thrown error
 * becomes FailedToLoad or FailedToShow with an error code. Host JSON is decoded as reward events.
 * Readiness follows toReadyState: Loaded and AutoLoadSuccess set it, Shown, either failure and
 * Closed clear it, and other events keep it.
 */
package com.yy.myuko.feature.honeyad.sdk.runtime

import com.yy.myuko.feature.honeyad.sdk.api.HoneyRewardAd
import com.yy.myuko.feature.honeyad.sdk.gateway.HoneyRewardAdGateway
import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdEvent
import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * 激励广告 SDK 运行时实现。
 */
internal class DefaultHoneyRewardAd(
    gateway: HoneyRewardAdGateway,
    request: HoneyRewardAdRequest,
    appId: String,
    scope: CoroutineScope,
) : AbstractHoneyAd<HoneyRewardAdRequest, HoneyRewardAdEvent>(
    gateway,
    request,
    appId,
    scope,
    gateway::call,
    { throwable: Throwable, requestId: String? ->
        throwable.toHoneyAdFailureEvent(requestId, HoneyRewardAdEvent::FailedToLoad)
    },
    { throwable: Throwable, requestId: String? ->
        throwable.toHoneyAdFailureEvent(requestId, HoneyRewardAdEvent::FailedToShow)
    },
    ::toHoneyRewardAdEvent,
),
    HoneyRewardAd {
    // The same shared flow adEvent returns, not a new stream.
    override fun rewardedAdEvent(): Flow<HoneyRewardAdEvent> = adEvent()

    override fun HoneyRewardAdEvent.nextReadyState(current: Boolean): Boolean = toReadyState(current)
}
