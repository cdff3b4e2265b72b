/*
 * Events one ad network reports while it bids and loads; every variant carries that network's ad
 * info, and both failed variants also carry the SDK's error. adSourceStatusListener creates them
 * from the SDK's callbacks.
 */
package com.yy.myuko.feature.advertising.event

import com.yy.myuko.feature.advertising.error.AdError
import com.yy.myuko.feature.advertising.model.AdInfo

/** What one ad source (network) reports while it bids and loads. */
sealed class AdSourceEvent {
    abstract val adInfo: AdInfo

    data class BiddingStart(override val adInfo: AdInfo) : AdSourceEvent()

    data class BiddingSuccess(override val adInfo: AdInfo) : AdSourceEvent()

    data class BiddingFailed(override val adInfo: AdInfo, val error: AdError) : AdSourceEvent()

    data class LoadStart(override val adInfo: AdInfo) : AdSourceEvent()

    data class LoadSuccess(override val adInfo: AdInfo) : AdSourceEvent()

    data class LoadFailed(override val adInfo: AdInfo, val error: AdError) : AdSourceEvent()
}
