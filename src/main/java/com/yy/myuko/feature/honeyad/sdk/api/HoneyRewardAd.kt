package com.yy.myuko.feature.honeyad.sdk.api

import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdEvent
import kotlinx.coroutines.flow.Flow

/** A reward ad the host app loads and shows. */
interface HoneyRewardAd : HoneyCommonAd {
    fun rewardedAdEvent(): Flow<HoneyRewardAdEvent>
}
