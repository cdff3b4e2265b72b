/*
 * Implements the platform ad factory on Android and returns every outcome as a Result, wrapping
 * any thrown Throwable in Result.failure instead of letting it escape. Creating a reward state
 * first resolves an Activity, then either takes a cached slot from rewardPreloader or builds a
 * fresh state. Preloading passes only the request to rewardPreloader. Clear calls go to the
 * reward, interstitial or splash preloader, for one placement id or for all of them.
 */
package com.yy.myuko.feature.advertising.integration

import android.content.Context
import com.yy.myuko.core.platform.findActivity
import com.yy.myuko.feature.advertising.ActivityHolder
import com.yy.myuko.feature.advertising.preload.createAndroidRewardAdState
import com.yy.myuko.feature.advertising.preload.interstitialPreloader
import com.yy.myuko.feature.advertising.preload.rewardPreloader
import com.yy.myuko.feature.advertising.preload.splashPreloader
import com.yy.myuko.feature.advertising.types.reward.RewardAdRequest
import com.yy.myuko.feature.advertising.types.reward.RewardAdState

class AndroidPlatformAdvertisingAdFactory : PlatformAdvertisingAdFactory {
    override fun createRewardAdState(
        context: Context,
        request: RewardAdRequest,
        preloaded: Boolean,
    ): Result<RewardAdState> = try {
        // runCatching turns a failed lookup into null. A found activity is bound to ActivityHolder
        // before ActivityHolder.current is read below.
        val hostActivity = runCatching { context.findActivity() }.getOrNull()?.also(ActivityHolder::bindHostActivity)
        // The holder's current activity takes precedence over the one found from the context.
        val activity = ActivityHolder.current
            ?: hostActivity
            ?: error("Advertising requires a foreground Android Activity.")
        // If neither source gives an Activity, error() throws IllegalStateException, which the
        // catch returns as Result.failure.
        val state = if (preloaded) {
            // A cast failure here is also caught and returned as Result.failure.
            rewardPreloader.acquire(request, activity) as RewardAdState
        } else {
            // A fresh state is built with debug logging off.
            createAndroidRewardAdState(
                request = request,
                activity = activity,
                debugLogEnabled = false,
            )
        }
        Result.success(state)
    } catch (error: Throwable) {
        Result.failure(error)
    }

    /**
     * Preloading needs no Activity, so it can run before any host activity is bound.
     */
    override fun preloadRewardAd(request: RewardAdRequest): Result<Unit> = try {
        rewardPreloader.preload(request)
        Result.success(Unit)
    } catch (error: Throwable) {
        Result.failure(error)
    }

    /**
     * Clears only the reward slot for this placement. Interstitial and splash caches are left as
     * they are.
     */
    override fun clearRewardAd(placementId: String): Result<Unit> = try {
        rewardPreloader.clear(placementId)
        Result.success(Unit)
    } catch (error: Throwable) {
        Result.failure(error)
    }

    override fun clearAllRewardAds(): Result<Unit> = try {
        rewardPreloader.clearAll()
        Result.success(Unit)
    } catch (error: Throwable) {
        Result.failure(error)
    }

    override fun clearInterstitialAd(placementId: String): Result<Unit> = try {
        interstitialPreloader.clear(placementId)
        Result.success(Unit)
    } catch (error: Throwable) {
        Result.failure(error)
    }

    override fun clearAllInterstitialAds(): Result<Unit> = try {
        interstitialPreloader.clearAll()
        Result.success(Unit)
    } catch (error: Throwable) {
        Result.failure(error)
    }

    override fun clearSplashAd(placementId: String): Result<Unit> = try {
        splashPreloader.clear(placementId)
        Result.success(Unit)
    } catch (error: Throwable) {
        Result.failure(error)
    }

    /**
     * As with the other clear calls, any failure comes back as Result.failure rather than a thrown
     * exception.
     */
    override fun clearAllSplashAds(): Result<Unit> = try {
        splashPreloader.clearAll()
        Result.success(Unit)
    } catch (error: Throwable) {
        Result.failure(error)
    }
}
