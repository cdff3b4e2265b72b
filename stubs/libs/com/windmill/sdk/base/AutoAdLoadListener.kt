// Stand-in for com.windmill.sdk.base.AutoAdLoadListener / WMAdSourceStatusListener (WindMill ad
// SDK), which no registry serves here. Written from the project's callers (the reward and
// interstitial ad states set these listeners; the ad-source events the app maps are bidding and
// loading, each started, succeeded or failed).
package com.windmill.sdk.base

import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

/** Hears the loads the SDK starts by itself. */
interface AutoAdLoadListener {
    fun onAutoAdLoadSuccess(placementId: String)

    fun onAutoAdLoadFail(error: WindMillError, placementId: String)
}

/** Hears the ad sources (networks) bid and load. */
interface WMAdSourceStatusListener {
    fun onAdSourceBiddingStart(adInfo: AdInfo)

    fun onAdSourceBiddingSuccess(adInfo: AdInfo)

    fun onAdSourceBiddingFailed(adInfo: AdInfo, error: WindMillError)

    fun onAdSourceLoadStart(adInfo: AdInfo)

    fun onAdSourceLoadSuccess(adInfo: AdInfo)

    fun onAdSourceLoadFailed(adInfo: AdInfo, error: WindMillError)
}
