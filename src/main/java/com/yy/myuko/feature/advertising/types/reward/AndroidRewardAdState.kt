/*
 * Wraps one WMRewardAd and turns its callbacks into a RewardAdEvent shared flow. The listeners set
 * in init also drive two flags: isLoading, which keeps loads from overlapping, and
 * isLoadAdAndShow, which makes a successful load call showAd at once. Pooled instances ignore
 * destroy until detachFromPool clears the pooled flag; forceDestroy always releases the ad.
 * Ad-source status comes through a separate cold flow that holds a listener only while it is being
 * collected.
 */
package com.yy.myuko.feature.advertising.types.reward

import android.app.Activity

import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdRequest
import com.yy.myuko.feature.advertising.ActivityHolder
import com.yy.myuko.feature.advertising.adSourceStatusListener
import com.yy.myuko.feature.advertising.toBidDebugLogger
import com.yy.myuko.feature.advertising.event.AdSourceEvent
import com.yy.myuko.feature.advertising.preload.PreloadableAdState

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow

/** Reward ad state backed by a [WMRewardAd]; pooled instances survive [destroy]. */
class AndroidRewardAdState(
    request: WMRewardAdRequest,
    private val activity: Activity,
    pooled: Boolean,
) : RewardAdState, PreloadableAdState {

    /**
     * While true, destroy returns early and the ad stays alive for reuse.
     */
    private val isPooled = AtomicBoolean(pooled)
    private val isLoadAdAndShow = AtomicBoolean(false)
    private val isLoading = AtomicBoolean(false)
    private val rewardAd = WMRewardAd(activity, request)
    /**
     * With no replay, collectors get only events emitted after they subscribe. Up to 16
     * undelivered events are buffered, and the oldest is dropped when full, so tryEmit never
     * suspends a callback.
     */
    private val events = MutableSharedFlow<RewardAdEvent>(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        toBidDebugLogger.d { "reward state created, placementId=${request.placementId}, userIdSet=${request.userId != null}, pooled=${isPooled.get()}" }
        // Load success or error clears isLoading so a later loadAd can run. Load error, play error
        // and close clear isLoadAdAndShow, so a later load does not show the ad by itself.
        rewardAd.setRewardedAdListener(
            createRewardAdListener(
                { rewardAd.loadFailMessages },
                { events.tryEmit(it) },
                isLoadAdAndShow::get,
                onLoadSuccess = {
                    isLoading.set(false)
                    if (isLoadAdAndShow.get()) showAd()
                },
                onLoadError = {
                    isLoading.set(false)
                    isLoadAdAndShow.set(false)
                },
                onPlayError = { isLoadAdAndShow.set(false) },
                onClosed = { isLoadAdAndShow.set(false) },
            )
        )
        rewardAd.setAutoLoadListener(
            createRewardAutoLoadListener(
                { rewardAd.loadFailMessages },
                { events.tryEmit(it) },
            )
        )
    }

    override fun isReady() = rewardAd.isReady
    override fun loadAd() {
        // Skips the load if an ad is already ready or one is in flight. The compare-and-set lets
        // only one caller start a load, and the listener callbacks reset the flag.
        if (isReady() || !isLoading.compareAndSet(false, true)) {
            toBidDebugLogger.d { "reward load skipped, isReady=${isReady()}, isLoading=${isLoading.get()}" }
            return
        }
        toBidDebugLogger.d { "reward load start" }
        rewardAd.loadAd()
    }

    override fun preloadLoad() = loadAd()
    override fun updateOptions(options: Map<String, Any>) { rewardAd.request?.setOptions(options) }
    override fun showAd(options: Map<String, String>?) {
        // Shows on the current foreground activity if ActivityHolder has one, otherwise on the
        // constructor's activity.
        val targetActivity = ActivityHolder.current ?: activity
        toBidDebugLogger.d { "reward show start, optionKeys=${(options.orEmpty()).keys.sorted()}" }
        // Null options become an empty map, copied into a HashMap for the SDK call.
        rewardAd.show(targetActivity, HashMap(options.orEmpty()))
    }
    override fun destroy() {
        if (isPooled.get()) return
        forceDestroy()
    }
    override fun forceDestroy() {
        // Listeners are detached before destroy so no callbacks reach the flow afterwards.
        rewardAd.setRewardedAdListener(null)
        rewardAd.setAutoLoadListener(null)
        rewardAd.destroy()
    }
    override fun detachFromPool() { isPooled.set(false) }
    override fun rewardedAdEvent(): Flow<RewardAdEvent> = events.asSharedFlow()
    /**
     * Each collection installs its own status listener, and awaitClose removes it when the
     * collector cancels.
     */
    override fun adSourceStatusEvent(): Flow<AdSourceEvent> = callbackFlow {
        rewardAd.setAdSourceStatusListener(
            adSourceStatusListener(this)
        )
        awaitClose { rewardAd.setAdSourceStatusListener(null) }
    }
}
