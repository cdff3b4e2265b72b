// Part of the WindMill ad SDK stand-in (com.windmill.sdk), which no registry serves here: what the
// stand-in ads share. Callbacks reach the app on the main thread, after the call that caused them
// returns, as the SDK's do.
package com.windmill.sdk

import android.os.Handler
import android.os.Looper
import com.windmill.sdk.base.WMAdSourceStatusListener
import com.windmill.sdk.models.AdInfo

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

internal fun postToMain(block: () -> Unit) {
    mainHandler.post(block)
}

/** Error code reported when an ad is shown before it has loaded. */
internal const val ERROR_AD_NOT_READY = 600100

/** The [AdInfo] of a stand-in ad for [placementId]. */
internal fun standInAdInfo(
    placementId: String,
    userId: String?,
    adType: Int,
    options: Map<String, Any?>?,
    loadId: String,
): AdInfo = AdInfo(
    placementId = placementId,
    networkPlacementId = placementId,
    networkName = "stand-in",
    userId = userId,
    adType = adType,
    networkAdType = adType,
    loadId = loadId,
    options = options?.filterValues { it != null }?.mapValues { it.value!! },
)

/** Reports a load of [info] through [listener]: the ad source starts and finishes loading. */
internal fun WMAdSourceStatusListener.reportLoaded(info: AdInfo) {
    onAdSourceLoadStart(info)
    onAdSourceLoadSuccess(info)
}
