// Stand-in for com.windmill.sdk.reward.WMRewardAd / WMRewardAdListener / WMRewardAdRequest /
// WMRewardInfo (WindMill ad SDK), which no registry serves here. Written from the project's callers
// (AndroidRewardAdState, RewardAd_android.kt). A plain stand-in: loading needs no network and always
// fills; showing renders nothing and reports play start, play end, the reward and close.
package com.windmill.sdk.reward

import android.app.Activity
import com.windmill.sdk.ERROR_AD_NOT_READY
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.AutoAdLoadListener
import com.windmill.sdk.base.WMAdSourceStatusListener
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.postToMain
import com.windmill.sdk.reportLoaded
import com.windmill.sdk.standInAdInfo
import java.util.UUID

/** What to load: the placement, the user and extra options. */
class WMRewardAdRequest(
    val placementId: String,
    val userId: String?,
    options: Map<String, Any?>?,
) {
    internal var currentOptions: Map<String, Any?>? = options

    fun setOptions(options: Map<String, Any?>?) {
        currentOptions = options
    }
}

/** The reward of a watched ad. */
class WMRewardInfo(
    val isReward: Boolean,
    val user_id: String?,
    val trans_id: String?,
    val third_trans_id: String?,
)

/** Hears a reward ad load, play, reward and close. */
interface WMRewardAdListener {
    fun onVideoAdClicked(adInfo: AdInfo)

    fun onVideoAdClosed(adInfo: AdInfo)

    fun onVideoAdLoadError(error: WindMillError, placementId: String)

    fun onVideoAdLoadSuccess(placementId: String)

    fun onVideoAdPlayEnd(adInfo: AdInfo)

    fun onVideoAdPlayError(error: WindMillError, placementId: String)

    fun onVideoAdPlayStart(adInfo: AdInfo)

    fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo)
}

/** A rewarded ad for [request]'s placement. */
class WMRewardAd(
    activity: Activity,
    private val adRequest: WMRewardAdRequest,
) {
    private var listener: WMRewardAdListener? = null
    private var autoLoadListener: AutoAdLoadListener? = null
    private var sourceStatusListener: WMAdSourceStatusListener? = null
    private var destroyed = false
    private var loaded: AdInfo? = null

    /** The request the ad loads. */
    val request: WMRewardAdRequest?
        get() = adRequest

    /** Messages of the failed loads; the stand-in's loads do not fail. */
    val loadFailMessages: String?
        get() = null

    /** True when a loaded ad waits to be shown. */
    val isReady: Boolean
        get() = loaded != null

    fun setRewardedAdListener(listener: WMRewardAdListener?) {
        this.listener = listener
    }

    fun setAutoLoadListener(listener: AutoAdLoadListener?) {
        autoLoadListener = listener
    }

    fun setAdSourceStatusListener(listener: WMAdSourceStatusListener?) {
        sourceStatusListener = listener
    }

    /** Loads an ad; the listeners hear the outcome. */
    fun loadAd() {
        val current = adRequest
        val info = loaded ?: standInAdInfo(
            placementId = current.placementId,
            userId = current.userId,
            adType = AD_TYPE_REWARD,
            options = current.currentOptions,
            loadId = UUID.randomUUID().toString(),
        )
        loaded = info
        postToMain {
            if (!destroyed) {
                sourceStatusListener?.reportLoaded(info)
                listener?.onVideoAdLoadSuccess(current.placementId)
            }
        }
    }

    /** Shows the loaded ad over [activity]; the listener hears it play, reward and close. */
    fun show(activity: Activity, options: HashMap<String, String>?) {
        val current = adRequest
        val info = loaded
        if (info == null) {
            postToMain {
                if (!destroyed) {
                    listener?.onVideoAdPlayError(WindMillError(ERROR_AD_NOT_READY, "ad not ready"), current.placementId)
                }
            }
            return
        }
        loaded = null
        val reward = WMRewardInfo(
            isReward = true,
            user_id = current.userId,
            trans_id = info.loadId,
            third_trans_id = null,
        )
        postToMain { if (!destroyed) listener?.onVideoAdPlayStart(info) }
        postToMain { if (!destroyed) listener?.onVideoAdPlayEnd(info) }
        postToMain { if (!destroyed) listener?.onVideoRewarded(info, reward) }
        postToMain { if (!destroyed) listener?.onVideoAdClosed(info) }
    }

    /** Releases the ad; no callback follows. */
    fun destroy() {
        destroyed = true
        loaded = null
        listener = null
        autoLoadListener = null
        sourceStatusListener = null
    }

    private companion object {
        const val AD_TYPE_REWARD = 1
    }
}
