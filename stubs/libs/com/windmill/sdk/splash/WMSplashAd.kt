// Stand-in for com.windmill.sdk.splash.WMSplashAd / WMSplashAdRequest (WindMill ad SDK), which no
// registry serves here. Written from the project's callers (AndroidSplashAdState, which the splash
// preload pool builds, loads and releases). A plain stand-in: loading needs no network and shows
// nothing.
package com.windmill.sdk.splash

import android.app.Activity

/** What to load: the placement, the user and extra options. */
class WMSplashAdRequest(
    val placementId: String,
    val userId: String?,
    options: Map<String, Any?>?,
) {
    internal var currentOptions: Map<String, Any?>? = options

    fun setOptions(options: Map<String, Any?>?) {
        currentOptions = options
    }
}

/** A splash ad for [request]'s placement. */
class WMSplashAd(
    activity: Activity,
    private val request: WMSplashAdRequest,
) {
    private var loaded = false

    /** Loads the ad without showing it. */
    fun loadAdOnly() {
        loaded = true
    }

    /** Releases the ad. */
    fun destroy() {
        loaded = false
    }
}
