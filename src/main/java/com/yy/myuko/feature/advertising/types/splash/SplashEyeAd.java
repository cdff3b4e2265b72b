package com.yy.myuko.feature.advertising.types.splash;

/**
 * 通用眼底开屏广告
 */
public interface SplashEyeAd {

}
