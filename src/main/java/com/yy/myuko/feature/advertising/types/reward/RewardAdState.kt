package com.yy.myuko.feature.advertising.types.reward

import com.yy.myuko.feature.advertising.event.AdSourceEvent
import kotlinx.coroutines.flow.Flow

/** A reward ad of the platform SDK: load, show, its events and its release. */
interface RewardAdState {
    fun isReady(): Boolean

    fun loadAd()

    fun showAd(options: Map<String, String>? = null)

    fun destroy()

    fun rewardedAdEvent(): Flow<RewardAdEvent>

    fun adSourceStatusEvent(): Flow<AdSourceEvent>
}
