/*
 * Wraps one SDK splash ad for the preload pool: it is created from the request and activity,
 * loaded without being shown, and destroyed on demand. The pooled flag can only be cleared here,
 * and option updates are written into the request object the ad was built with.
 */
package com.yy.myuko.feature.advertising.types.splash

import android.app.Activity
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdRequest
import com.yy.myuko.feature.advertising.preload.PreloadableAdState
import com.yy.myuko.feature.advertising.toBidDebugLogger
import java.util.concurrent.atomic.AtomicBoolean

/** Splash ad state backed by a [WMSplashAd], as the preload pool holds it. */
class AndroidSplashAdState(
    private val request: WMSplashAdRequest,
    activity: Activity,
    pooled: Boolean,
) : PreloadableAdState {
    private val isPooled = AtomicBoolean(pooled)
    /**
     * Created when the state is constructed, so the SDK ad exists before preloadLoad is ever
     * called.
     */
    private val splashAd = WMSplashAd(activity, request)

    override fun preloadLoad() {
        toBidDebugLogger.d { "splash preload start, placementId=${request.placementId}" }
        splashAd.loadAdOnly()
    }

    override fun forceDestroy() {
        splashAd.destroy()
    }

    override fun detachFromPool() {
        isPooled.set(false)
    }

    override fun updateOptions(options: Map<String, Any?>) {
        request.setOptions(options)
    }
}
