/*
 * Wraps one WindMill SDK interstitial ad so the app can load, show, reconfigure and dispose of it,
 * and can keep it in a preload pool. Each callback from the interstitial listener and the
 * auto-load listener becomes an InterstitialAdEvent pushed into a shared flow with tryEmit, so
 * callbacks never suspend. The isLoadAdAndShow flag links loading to showing: while it is set, a
 * successful load shows the ad at once, and a load error, play error or close clears it. The
 * isPooled flag decides whether destroy() really frees the SDK object; otherwise only
 * forceDestroy(), or destroy() after detachFromPool(), does.
 */
package com.yy.myuko.feature.advertising.types.interstitial

import android.app.Activity
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.AutoAdLoadListener
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.models.AdInfo
import com.yy.myuko.feature.advertising.ActivityHolder
import com.yy.myuko.feature.advertising.preload.PreloadableAdState
import com.yy.myuko.feature.advertising.toAdError
import com.yy.myuko.feature.advertising.toAdInfo
import com.yy.myuko.feature.advertising.toBidDebugLogger
import com.yy.myuko.feature.advertising.toDebugMessage
import com.yy.myuko.feature.advertising.toLoadFailDebugMessage
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class AndroidInterstitialAdState(
    request: WMInterstitialAdRequest,
    private val activity: Activity,
    isPooled: Boolean,
) : InterstitialAdState, PreloadableAdState {
    /**
     * Built eagerly from the constructor's activity; this SDK object is released only by
     * forceDestroy().
     */
    private val interstitialAd = WMInterstitialAd(activity, request)
    /**
     * While true, destroy() does nothing; only detachFromPool() clears it.
     */
    private val isPooled = AtomicBoolean(isPooled)
    /**
     * Read on load success to decide whether to show immediately; reset on load error, play error
     * and close so a later load does not show on its own.
     */
    private val isLoadAdAndShow = AtomicBoolean(false)
    /**
     * Holds up to 16 undelivered events; when full, the oldest is dropped, so tryEmit never fails
     * and never blocks an SDK callback. With no subscribers, emitted events are not kept.
     */
    private val events = MutableSharedFlow<InterstitialAdEvent>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        toBidDebugLogger.d {
            "interstitial state created, placementId=${request.placementId}, userIdSet=${request.userId != null}, pooled=${this.isPooled.get()}"
        }
        interstitialAd.setInterstitialAdListener(object : WMInterstitialAdListener {
            override fun onInterstitialAdLoadSuccess(placementId: String) {
                toBidDebugLogger.d {
                    "interstitial load success, placementId=$placementId, isLoadAdAndShow=${isLoadAdAndShow.get()}"
                }
                // The show is requested before LoadSuccess is emitted, so subscribers see the
                // event after showing has started.
                if (isLoadAdAndShow.get()) {
                    showAd()
                }
                events.tryEmit(InterstitialAdEvent.LoadSuccess(placementId))
            }

            override fun onInterstitialAdLoadError(error: WindMillError, placementId: String) {
                toBidDebugLogger.d {
                    "interstitial load failed, placementId=$placementId, error=${error.toDebugMessage()}, loadFailMessages=${
                        interstitialAd.loadFailMessages.toLoadFailDebugMessage()
                    }"
                }
                isLoadAdAndShow.set(false)
                events.tryEmit(InterstitialAdEvent.LoadError(error.toAdError(), placementId))
            }

            override fun onInterstitialAdPlayStart(adInfo: AdInfo) {
                toBidDebugLogger.d { "interstitial play start, ${adInfo.toDebugMessage()}" }
                events.tryEmit(InterstitialAdEvent.PlayStart(adInfo.toAdInfo()))
            }

            override fun onInterstitialAdPlayEnd(adInfo: AdInfo) {
                events.tryEmit(InterstitialAdEvent.PlayEnd(adInfo.toAdInfo()))
            }

            override fun onInterstitialAdPlayError(error: WindMillError, placementId: String) {
                toBidDebugLogger.d {
                    "interstitial play failed, placementId=$placementId, error=${error.toDebugMessage()}"
                }
                isLoadAdAndShow.set(false)
                events.tryEmit(InterstitialAdEvent.PlayError(error.toAdError(), placementId))
            }

            override fun onInterstitialAdClicked(adInfo: AdInfo) {
                events.tryEmit(InterstitialAdEvent.Clicked(adInfo.toAdInfo()))
            }

            override fun onInterstitialAdClosed(adInfo: AdInfo) {
                toBidDebugLogger.d { "interstitial closed, ${adInfo.toDebugMessage()}" }
                isLoadAdAndShow.set(false)
                events.tryEmit(InterstitialAdEvent.Closed(adInfo.toAdInfo()))
            }
        })
        // Auto-load results use their own event types so they can be told apart from the outcome
        // of an explicit loadAd().
        interstitialAd.setAutoLoadListener(object : AutoAdLoadListener {
            override fun onAutoAdLoadSuccess(placementId: String) {
                toBidDebugLogger.d { "interstitial auto load success, placementId=$placementId" }
                events.tryEmit(InterstitialAdEvent.AutoLoadSuccess(placementId))
            }

            override fun onAutoAdLoadFail(error: WindMillError, placementId: String) {
                toBidDebugLogger.d {
                    "interstitial auto load failed, placementId=$placementId, error=${error.toDebugMessage()}, loadFailMessages=${
                        interstitialAd.loadFailMessages.toLoadFailDebugMessage()
                    }"
                }
                events.tryEmit(InterstitialAdEvent.AutoLoadFail(error.toAdError(), placementId))
            }
        })
    }

    /**
     * Read straight from the SDK on each access, never cached.
     */
    val isReady: Boolean
        get() = interstitialAd.isReady

    fun loadAd() {
        toBidDebugLogger.d { "interstitial load start, isReady=$isReady" }
        interstitialAd.loadAd()
    }

    /**
     * Lets the preload pool warm this ad through the same path as a normal load.
     */
    override fun preloadLoad() {
        loadAd()
    }

    override fun showAd(options: HashMap<String, String>?) {
        // Prefer the currently resumed activity, fall back to the one this state was created with
        val contextActivity = ActivityHolder.current ?: activity
        toBidDebugLogger.d {
            "interstitial show start, optionKeys=${options.orEmpty().keys.sorted()}"
        }
        interstitialAd.show(contextActivity, options)
    }

    override fun updateOptions(options: Map<String, Any?>) {
        // When the SDK ad has no request, the options are ignored.
        interstitialAd.request?.setOptions(options)
    }

    override fun destroy() {
        // For example, a state created with isPooled = true ignores destroy() until
        // detachFromPool() runs; the next destroy() then tears it down.
        if (isPooled.get()) return
        forceDestroy()
    }

    override fun detachFromPool() {
        isPooled.set(false)
    }

    override fun forceDestroy() {
        // Listeners are detached before destroy so later SDK callbacks no longer reach this state
        // or its events.
        interstitialAd.setInterstitialAdListener(null)
        interstitialAd.setAutoLoadListener(null)
        interstitialAd.destroy()
    }
}
