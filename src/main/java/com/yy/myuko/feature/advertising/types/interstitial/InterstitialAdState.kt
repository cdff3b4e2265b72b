package com.yy.myuko.feature.advertising.types.interstitial

/** An interstitial ad of the platform SDK: show and release. */
interface InterstitialAdState {
    fun showAd(options: HashMap<String, String>? = null)

    fun destroy()
}
