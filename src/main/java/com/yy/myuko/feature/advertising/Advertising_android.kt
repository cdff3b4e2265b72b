/*
 * Builds an AdPlatform and starts the WindMill SDK with it. The caller's block runs first, so the
 * appId, debug flag and config are set before anything is sent to the SDK. Then activity tracking
 * is registered, user and consent settings are copied onto the shared SDK instance, and privacy
 * answers are supplied through a custom controller. Init results are passed on to the platform's
 * callbacks, and the configured AdPlatform is returned.
 */
package com.yy.myuko.feature.advertising

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import com.windmill.sdk.WMAdConfig
import com.windmill.sdk.WMCustomController
import com.windmill.sdk.WindMillAd

fun advertising(context: Context, block: AdPlatform.() -> Unit) = AdPlatform(context.applicationContext).apply(block).apply {

    (context.applicationContext as? Application)?.let { application ->
        ActivityHolder.register(application, context as? Activity)
    }

    val ad = WindMillAd.sharedAds()

    toBidDebugLogger.d { "init start, appId=$appId, debugEnable=$debugEnable, personalized=${config.isPersonalizedAdvertisingOn}, canUseLocation=${config.privacyConfig.canUseLocation}, canUsePhoneState=${config.privacyConfig.canUsePhoneState}, canUseAndroidId=${config.privacyConfig.canUseAndroidId}" }

    ad.userAge = config.userAge
    ad.isAdult = config.isAdult
    ad.isPersonalizedAdvertisingOn = config.isPersonalizedAdvertisingOn
    ad.isDebugEnable = debugEnable
    ad.isAgeRestrictedUser = config.isAgeRestrictedUser.toWindMillConsentStatus()
    ad.userGDPRConsentStatus = config.userGDPRConsentStatus.toWindMillConsentStatus()

    // Each override reads the platform's config property only when the SDK asks, so a later config
    // call changes the answers given.
    val customController = object : WMCustomController() {
        override fun isCanUseLocation() = config.privacyConfig.canUseLocation
        override fun getLocation(): Location? {
            // The configured location is read but never handed to the SDK.
            config.privacyConfig.location
            return null
        }
        override fun isCanUseAppList() = config.privacyConfig.canUseAppList
        override fun getDevImei() = config.privacyConfig.devImei
        override fun isCanUsePhoneState() = config.privacyConfig.canUsePhoneState
        override fun getDevOaid() = config.privacyConfig.customOaid
        override fun getAndroidId() = config.privacyConfig.androidId
        override fun isCanUseWriteExternal() = config.privacyConfig.canUseWriteExternal
        override fun getMacAddress() = config.privacyConfig.macAddress
        override fun isCanUsePermissionRecordAudio() = config.privacyConfig.canUsePermissionRecordAudio
        override fun isCanUseWifiState() = config.privacyConfig.canUseWifiState
        override fun isCanUseAndroidId() = config.privacyConfig.canUseAndroidId
    }
    val adConfig = WMAdConfig.Builder()
        .customController(customController)
        .build()

    ad.startWithAppId(this.context, appId, adConfig, object : WindMillAd.WindMillAdInitListener {
        override fun onInitSuccess() {
            toBidDebugLogger.d { "init success, appId=$appId" }
            onInitSuccess.invoke()
        }

        override fun onInitFailed(code: Int, msg: String?) {
            toBidDebugLogger.d { "init failed, appId=$appId, code=$code, message=${msg ?: ""}" }
            // A null SDK message is passed on as an empty string, so the failure callback always
            // receives a non-null message.
            onInitFailed.invoke(code, msg ?: "")
        }
    })
}
