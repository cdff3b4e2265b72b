/*
 * Lists the events a reward ad state emits over its lifecycle: auto-load, manual load, playback,
 * reward, click and close. Failure events carry an AdError, the placement id and an adnMessages
 * string. Playback and interaction events carry AdInfo instead.
 */
package com.yy.myuko.feature.advertising.types.reward

import com.yy.myuko.feature.advertising.error.AdError
import com.yy.myuko.feature.advertising.model.AdInfo

/** Reward ad event types */
sealed class RewardAdEvent {
    /**
     * Auto-load results come from the SDK's auto-load listener and are separate from loadAd
     * outcomes.
     */
    data class AutoLoadSuccess(val placementId: String) : RewardAdEvent()
    data class AutoLoadFail(val error: AdError, val placementId: String, val adnMessages: String) : RewardAdEvent()
    data class LoadSuccess(val placementId: String) : RewardAdEvent()
    data class LoadError(val error: AdError, val placementId: String, val adnMessages: String) : RewardAdEvent()
    data class PlayStart(val adInfo: AdInfo) : RewardAdEvent()
    data class PlayEnd(val adInfo: AdInfo) : RewardAdEvent()
    data class PlayError(val error: AdError, val placementId: String, val adnMessages: String) : RewardAdEvent()
    /**
     * Rewarded pairs the ad's AdInfo with the RewardInfo granted for this play.
     */
    data class Rewarded(val adInfo: AdInfo, val rewardInfo: RewardInfo) : RewardAdEvent()
    data class Clicked(val adInfo: AdInfo) : RewardAdEvent()
    data class Closed(val adInfo: AdInfo) : RewardAdEvent()
}
