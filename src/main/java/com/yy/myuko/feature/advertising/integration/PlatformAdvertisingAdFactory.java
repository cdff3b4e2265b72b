package com.yy.myuko.feature.advertising.integration;

import android.content.Context;

import com.yy.myuko.feature.advertising.types.reward.RewardAdRequest;

public interface PlatformAdvertisingAdFactory {
    /**
     * Methods return Object, so callers must cast the result themselves.
     */
    Object clearRewardAd(String adId);

    Object clearAllRewardAds();

    Object preloadRewardAd(RewardAdRequest rewardAdRequest);

    Object clearInterstitialAd(String adId);

    Object clearAllInterstitialAds();

    Object clearSplashAd(String adId);

    Object clearAllSplashAds();

    /**
     * The context is typed as Context, so any Context compiles here.
     */
    Object createRewardAdState(Context activity, RewardAdRequest rewardAdRequest, boolean showImmediately);
}
