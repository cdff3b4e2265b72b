/*
 * Platform ad operations grouped by ad type, each reporting its outcome as a Result. Reward ads
 * can be preloaded, turned into a RewardAdState, and cleared by placement or all at once.
 * Interstitial and splash ads can only be cleared, also by placement or all at once.
 */
package com.yy.myuko.feature.advertising.integration

import android.content.Context
import com.yy.myuko.feature.advertising.types.reward.RewardAdRequest
import com.yy.myuko.feature.advertising.types.reward.RewardAdState

/**
 * The platform's ad calls; each outcome comes back as a Result.
 */
interface PlatformAdvertisingAdFactory {
    fun clearRewardAd(placementId: String): Result<Unit>

    fun clearAllRewardAds(): Result<Unit>

    fun preloadRewardAd(request: RewardAdRequest): Result<Unit>

    fun clearInterstitialAd(placementId: String): Result<Unit>

    fun clearAllInterstitialAds(): Result<Unit>

    fun clearSplashAd(placementId: String): Result<Unit>

    fun clearAllSplashAds(): Result<Unit>

    fun createRewardAdState(context: Context, request: RewardAdRequest, preloaded: Boolean): Result<RewardAdState>
}
