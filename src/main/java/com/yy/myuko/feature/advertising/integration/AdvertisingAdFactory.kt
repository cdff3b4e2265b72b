package com.yy.myuko.feature.advertising.integration

import android.content.Context
import com.yy.myuko.feature.advertising.types.reward.RewardAdRequest
import com.yy.myuko.feature.advertising.types.reward.RewardAdState

/**
 * Single entry point for ad calls. Each method forwards its arguments unchanged to the shared
 * delegate and returns the delegate's Result.
 */
object AdvertisingAdFactory {
    /**
     * Built on first use, so getPlatformAdvertisingAdFactory runs only when the first ad call is
     * made. Every later call reuses the same delegate.
     */
    private val delegate: AdvertisingAdFactoryDelegate by lazy {
        AdvertisingAdFactoryDelegate(getPlatformAdvertisingAdFactory())
    }

    /**
     * Returns a generic reward ad state backed by the platform implementation.
     */
    fun createRewardAdState(
        context: Context,
        request: RewardAdRequest,
        preloaded: Boolean,
    ): Result<RewardAdState> = delegate.createRewardAdState(
        context = context,
        request = request,
        preloaded = preloaded,
    )

    /**
     * Preloads a reward slot.
     */
    fun preloadRewardAd(request: RewardAdRequest): Result<Unit> = delegate.preloadRewardAd(
        request = request,
    )

    /**
     * Clears the cached reward preload for the placement.
     */
    fun clearRewardAd(placementId: String): Result<Unit> = delegate.clearRewardAd(
        placementId = placementId,
    )

    /**
     * Clears all cached reward preloads.
     */
    fun clearAllRewardAds(): Result<Unit> = delegate.clearAllRewardAds()

    /**
     * Clears the cached interstitial preload for the placement.
     */
    fun clearInterstitialAd(placementId: String): Result<Unit> =
        delegate.clearInterstitialAd(placementId)

    /**
     * Clears all cached interstitial preloads.
     */
    fun clearAllInterstitialAds(): Result<Unit> = delegate.clearAllInterstitialAds()

    /**
     * Clears the cached splash preload for the placement.
     */
    fun clearSplashAd(placementId: String): Result<Unit> =
        delegate.clearSplashAd(placementId)

    /**
     * Clears all cached splash preloads.
     */
    fun clearAllSplashAds(): Result<Unit> = delegate.clearAllSplashAds()
}
