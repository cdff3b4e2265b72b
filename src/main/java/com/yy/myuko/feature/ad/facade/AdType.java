package com.yy.myuko.feature.ad.facade;

/** Ad unit type supported by the ads facade. */
public enum AdType {
    Reward,
    Interstitial,
    Splash,
    /**
     * Banner and Native get no Honey capabilities; only fullscreen types do.
     */
    Banner,
    Native,
}
