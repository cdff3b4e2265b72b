// Stand-in for com.windmill.sdk.WindMillAd (WindMill/ToBid ad SDK), which no registry serves here.
// Written from the project's callers (feature/advertising/Advertising_android.kt): the shared
// instance, the user and consent settings, and startWithAppId with its init listener. A plain
// stand-in: no network; initialization always succeeds, reported on the main thread as the SDK does.
package com.windmill.sdk

import android.content.Context

/** The ad SDK. */
class WindMillAd private constructor() {
    var userAge: Int = 0
    var isAdult: Boolean = true
    var isPersonalizedAdvertisingOn: Boolean = true
    var isDebugEnable: Boolean = false
    var isAgeRestrictedUser: WindMillUserAgeStatus = WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown
    var userGDPRConsentStatus: WindMillConsentStatus = WindMillConsentStatus.UNKNOWN

    /** Starts the SDK for [appId]; [listener] hears that it is ready. */
    fun startWithAppId(context: Context, appId: String, config: WMAdConfig, listener: WindMillAdInitListener) {
        postToMain { listener.onInitSuccess() }
    }

    /** Hears the outcome of [startWithAppId]. */
    interface WindMillAdInitListener {
        fun onInitSuccess()

        fun onInitFailed(code: Int, msg: String?)
    }

    companion object {
        private val shared = WindMillAd()

        /** The SDK instance. */
        @JvmStatic
        fun sharedAds(): WindMillAd = shared
    }
}
