/*
 * Turns WindMill SDK reward-ad callbacks into RewardAdEvent values and passes each one to a
 * caller-supplied emit function. One factory builds the listener for manual load and show. The
 * other builds the auto-load listener. Failure callbacks read the current load-fail messages when
 * the failure happens, log them and attach them to the event. The manual listener runs its
 * optional hooks before emitting. Because of that order, caller state is already updated when
 * observers see the event.
 */
package com.yy.myuko.feature.advertising.types.reward

import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.AutoAdLoadListener
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardInfo
import com.yy.myuko.feature.advertising.toAdError
import com.yy.myuko.feature.advertising.toAdInfo
import com.yy.myuko.feature.advertising.toBidDebugLogger
import com.yy.myuko.feature.advertising.toDebugMessage
import com.yy.myuko.feature.advertising.toLoadFailDebugMessage

/**
 * debugLog receives the message as a lambda, so the string is only built if the logger invokes it.
 * Every hook defaults to a no-op.
 */
internal fun createRewardAdListener(
    loadFailMessages: () -> String?,
    emit: (RewardAdEvent) -> Unit,
    loadAndShowRequested: () -> Boolean = {false},
    debugLog: (() -> String) -> Unit = { message -> toBidDebugLogger.d { message() } },
    onLoadSuccess: () -> Unit = {},
    onLoadError: () -> Unit = {},
    onPlayError: () -> Unit = {},
    onClosed: () -> Unit = {},
): WMRewardAdListener {
    return object : WMRewardAdListener {
        override fun onVideoAdClicked(adInfo: AdInfo) {
            emit(RewardAdEvent.Clicked(adInfo.toAdInfo()))
        }

        override fun onVideoAdClosed(adInfo: AdInfo) {
            debugLog { "reward closed, ${adInfo.toDebugMessage()}" }
            // The hook runs before Closed is emitted, so its side effects are visible to anyone
            // reacting to that event.
            onClosed()
            emit(RewardAdEvent.Closed(adInfo.toAdInfo()))
        }

        override fun onVideoAdLoadError(error: WindMillError, placementId: String) {
            // orEmpty turns a null supplier result into an empty string. Events then carry a
            // non-null message even when no failures were recorded.
            val messages = loadFailMessages().orEmpty()
            debugLog {
                "reward load failed, placementId=$placementId, error=${error.toDebugMessage()}, loadFailMessages=${messages.toLoadFailDebugMessage()}"
            }
            onLoadError()
            emit(RewardAdEvent.LoadError(error.toAdError(), placementId, messages))
        }

        override fun onVideoAdLoadSuccess(placementId: String) {
            // loadAndShowRequested is only read for this log line. Its default reports false.
            debugLog { "reward load success, placementId=$placementId, isLoadAdAndShow=${loadAndShowRequested()}" }
            onLoadSuccess()
            emit(RewardAdEvent.LoadSuccess(placementId))
        }

        override fun onVideoAdPlayEnd(adInfo: AdInfo) {
            emit(RewardAdEvent.PlayEnd(adInfo.toAdInfo()))
        }

        /**
         * Play errors use the same load-fail message supplier as load errors.
         */
        override fun onVideoAdPlayError(error: WindMillError, placementId: String) {
            val messages = loadFailMessages().orEmpty()
            debugLog {
                "reward play failed, placementId=$placementId, error=${error.toDebugMessage()}, loadFailMessages=${messages.toLoadFailDebugMessage()}"
            }
            onPlayError()
            emit(RewardAdEvent.PlayError(error.toAdError(), placementId, messages))
        }

        override fun onVideoAdPlayStart(adInfo: AdInfo) {
            debugLog { "reward play start, ${adInfo.toDebugMessage()}" }
            emit(RewardAdEvent.PlayStart(adInfo.toAdInfo()))
        }

        override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo) {
            emit(RewardAdEvent.Rewarded(adInfo.toAdInfo(), rewardInfo.toCommonRewardInfo()))
        }
    }
}

/**
 * This listener has no hooks. Auto-load results are only logged and emitted.
 */
internal fun createRewardAutoLoadListener(
    loadFailMessages: () -> String?,
    emit: (RewardAdEvent) -> Unit,
    debugLog: (() -> String) -> Unit = { message -> toBidDebugLogger.d { message() } },
): AutoAdLoadListener {
    return object : AutoAdLoadListener {
        override fun onAutoAdLoadFail(error: WindMillError, placementId: String) {
            val messages = loadFailMessages().orEmpty()
            debugLog {
                "reward auto load failed, placementId=$placementId, error=${error.toDebugMessage()}, loadFailMessages=${messages.toLoadFailDebugMessage()}"
            }
            emit(RewardAdEvent.AutoLoadFail(error.toAdError(), placementId, messages))
        }

        override fun onAutoAdLoadSuccess(placementId: String) {
            debugLog { "reward auto load success, placementId=$placementId" }
            emit(RewardAdEvent.AutoLoadSuccess(placementId))
        }
    }
}

/**
 * The SDK reward fields are copied one to one. No defaults are applied.
 */
private fun WMRewardInfo.toCommonRewardInfo(): RewardInfo {
    return RewardInfo(
        isRewarded = isReward,
        userId = user_id,
        transId = trans_id,
        thirdTransId = third_trans_id
    )
}
