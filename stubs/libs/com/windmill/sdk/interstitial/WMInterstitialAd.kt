// Stand-in for com.windmill.sdk.interstitial.WMInterstitialAd / WMInterstitialAdListener /
// WMInterstitialAdRequest (WindMill ad SDK), which no registry serves here. Written from the
// project's callers (AndroidInterstitialAdState). A plain stand-in: loading needs no network and
// always fills; showing renders nothing and reports play start, play end and close.
package com.windmill.sdk.interstitial

import android.app.Activity
import com.windmill.sdk.ERROR_AD_NOT_READY
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.AutoAdLoadListener
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.postToMain
import com.windmill.sdk.standInAdInfo
import java.util.UUID

/** What to load: the placement, the user and extra options. */
class WMInterstitialAdRequest(
    val placementId: String,
    val userId: String?,
    options: Map<String, Any?>?,
) {
    internal var currentOptions: Map<String, Any?>? = options

    fun setOptions(options: Map<String, Any?>?) {
        currentOptions = options
    }
}

/** Hears an interstitial ad load, play and close. */
interface WMInterstitialAdListener {
    fun onInterstitialAdLoadSuccess(placementId: String)

    fun onInterstitialAdLoadError(error: WindMillError, placementId: String)

    fun onInterstitialAdPlayStart(adInfo: AdInfo)

    fun onInterstitialAdPlayEnd(adInfo: AdInfo)

    fun onInterstitialAdPlayError(error: WindMillError, placementId: String)

    fun onInterstitialAdClicked(adInfo: AdInfo)

    fun onInterstitialAdClosed(adInfo: AdInfo)
}

/** An interstitial ad for [request]'s placement. */
class WMInterstitialAd(
    activity: Activity,
    private val adRequest: WMInterstitialAdRequest,
) {
    private var listener: WMInterstitialAdListener? = null
    private var autoLoadListener: AutoAdLoadListener? = null
    private var destroyed = false
    private var loaded: AdInfo? = null

    /** The request the ad loads. */
    val request: WMInterstitialAdRequest?
        get() = adRequest

    /** Messages of the failed loads; the stand-in's loads do not fail. */
    val loadFailMessages: String?
        get() = null

    /** True when a loaded ad waits to be shown. */
    val isReady: Boolean
        get() = loaded != null

    fun setInterstitialAdListener(listener: WMInterstitialAdListener?) {
        this.listener = listener
    }

    fun setAutoLoadListener(listener: AutoAdLoadListener?) {
        autoLoadListener = listener
    }

    /** Loads an ad; the listener hears the outcome. */
    fun loadAd() {
        val current = adRequest
        val info = loaded ?: standInAdInfo(
            placementId = current.placementId,
            userId = current.userId,
            adType = AD_TYPE_INTERSTITIAL,
            options = current.currentOptions,
            loadId = UUID.randomUUID().toString(),
        )
        loaded = info
        postToMain {
            if (!destroyed) listener?.onInterstitialAdLoadSuccess(current.placementId)
        }
    }

    /** Shows the loaded ad over [activity]; the listener hears it play and close. */
    fun show(activity: Activity, options: HashMap<String, String>?) {
        val current = adRequest
        val info = loaded
        if (info == null) {
            postToMain {
                if (!destroyed) {
                    listener?.onInterstitialAdPlayError(
                        WindMillError(ERROR_AD_NOT_READY, "ad not ready"),
                        current.placementId,
                    )
                }
            }
            return
        }
        loaded = null
        postToMain { if (!destroyed) listener?.onInterstitialAdPlayStart(info) }
        postToMain { if (!destroyed) listener?.onInterstitialAdPlayEnd(info) }
        postToMain { if (!destroyed) listener?.onInterstitialAdClosed(info) }
    }

    /** Releases the ad; no callback follows. */
    fun destroy() {
        destroyed = true
        loaded = null
        listener = null
        autoLoadListener = null
    }

    private companion object {
        const val AD_TYPE_INTERSTITIAL = 2
    }
}
