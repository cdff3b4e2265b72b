/*
 * Defines the fixed set of events an interstitial ad state reports, one type per SDK callback.
 * Load, auto-load and play-error outcomes carry the placement id, and errors are converted to the
 * app's AdError. Play start, play end, click and close carry app-level ad info.
 */
package com.yy.myuko.feature.advertising.types.interstitial

import com.yy.myuko.feature.advertising.error.AdError
import com.yy.myuko.feature.advertising.model.AdInfo

sealed class InterstitialAdEvent {
    data class LoadSuccess(val placementId: String) : InterstitialAdEvent()
    data class LoadError(val error: AdError, val placementId: String) : InterstitialAdEvent()
    data class PlayStart(val adInfo: AdInfo) : InterstitialAdEvent()
    data class PlayEnd(val adInfo: AdInfo) : InterstitialAdEvent()
    data class PlayError(val error: AdError, val placementId: String) : InterstitialAdEvent()
    data class Clicked(val adInfo: AdInfo) : InterstitialAdEvent()
    data class Closed(val adInfo: AdInfo) : InterstitialAdEvent()
    /**
     * Reports loads the SDK starts by itself, as opposed to LoadSuccess, which answers an explicit
     * load.
     */
    data class AutoLoadSuccess(val placementId: String) : InterstitialAdEvent()
    data class AutoLoadFail(val error: AdError, val placementId: String) : InterstitialAdEvent()
}
