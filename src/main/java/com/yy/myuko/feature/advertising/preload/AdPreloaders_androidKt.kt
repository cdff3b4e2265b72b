/*
 * Builds one shared preloader per ad type (interstitial, reward and splash) and exposes each one
 * through an accessor typed as AdPreloader. Each preloader gets two lambdas, one reading the
 * placement ID and one reading the options from a request, plus a factory. The factory goes
 * through a private create…PreloadableState function to the public createAndroid…AdState function.
 * That function converts the shared request with a toWM…Request extension and wraps the result,
 * together with the Activity, in the platform state object. Because the preloaders are top-level
 * vals, they are created once when this file's JVM class is first loaded, and every caller then
 * uses them.
 */
@file:JvmName("AdPreloaders_androidKt")

package com.yy.myuko.feature.advertising.preload

import android.app.Activity
import com.yy.myuko.feature.advertising.toWMInterstitialAdRequest
import com.yy.myuko.feature.advertising.toWMRewardAdRequest
import com.yy.myuko.feature.advertising.toWMSplashAdRequest
import com.yy.myuko.feature.advertising.types.interstitial.AndroidInterstitialAdState
import com.yy.myuko.feature.advertising.types.interstitial.InterstitialAdRequest
import com.yy.myuko.feature.advertising.types.reward.AndroidRewardAdState
import com.yy.myuko.feature.advertising.types.reward.RewardAdRequest
import com.yy.myuko.feature.advertising.types.splash.AndroidSplashAdState
import com.yy.myuko.feature.advertising.types.splash.SplashAdRequest

/**
 * Android平台的广告预加载器
 *
 * 这个文件包含了各种广告类型的预加载器实现，用于在广告显示前预先加载广告资源
 */

/**
 * 全局广告预加载器容器
 */
val interstitialPreloader: AndroidAdPreloader<InterstitialAdRequest> = AndroidAdPreloader(
    placementIdOf = { it.placementId }, // 获取广告位ID的函数
    optionsOf = { it.options ?: emptyMap() }, // 获取广告选项的函数，为interstitial提供一个空的options作为默认值
    factory = ::createInterstitialPreloadableState // 创建状态的函数
)

/**
 * Options pass through unchanged here, without the empty-map default that the interstitial
 * preloader applies.
 */
val rewardPreloader: AndroidAdPreloader<RewardAdRequest> = AndroidAdPreloader(
    placementIdOf = { it.placementId },      // 获取广告位ID的函数
    optionsOf = { it.options },                // 获取广告选项的函数
    factory = ::createRewardPreloadableState // 创建状态的函数
)

/**
 * This has the same shape as the reward preloader, but its factory ends in
 * createAndroidSplashAdState.
 */
val splashPreloader: AndroidAdPreloader<SplashAdRequest> = AndroidAdPreloader(
    placementIdOf = { it.placementId },     // 获取广告位ID的函数
    optionsOf = { it.options },               // 获取广告选项的函数
    factory = ::createSplashPreloadableState // 创建状态的函数
)

/**
 * 获取预加载器实例的函数
 */
fun interstitialAdPreloader(): AdPreloader<InterstitialAdRequest> = interstitialPreloader

/**
 * Returns the existing rewardPreloader object rather than building a new one, so every caller gets
 * the same instance.
 */
fun rewardAdPreloader(): AdPreloader<RewardAdRequest> = rewardPreloader

/**
 * Like the other accessors, this hides the Android-specific type behind the AdPreloader interface.
 */
fun splashAdPreloader(): AdPreloader<SplashAdRequest> = splashPreloader

/**
 * 创建可预加载广告状态的函数集合
 */
private fun createSplashPreloadableState(
    request: SplashAdRequest,
    activity: Activity,
    debugLogEnabled: Boolean
): PreloadableAdState = createAndroidSplashAdState(request, activity, debugLogEnabled)

/**
 * Returns the AndroidInterstitialAdState under the PreloadableAdState type, which makes the
 * reference fit the factory parameter.
 */
private fun createInterstitialPreloadableState(
    request: InterstitialAdRequest,
    activity: Activity,
    debugLogEnabled: Boolean
): PreloadableAdState = createAndroidInterstitialAdState(request, activity, debugLogEnabled)

private fun createRewardPreloadableState(
    request: RewardAdRequest,
    activity: Activity,
    debugLogEnabled: Boolean
): PreloadableAdState = createAndroidRewardAdState(request, activity, debugLogEnabled)

/**
 * 创建Android原生广告状态对象的函数集合
 * 这些函数负责将公共请求对象转换为WM请求对象，并创建相应的状态对象
 */
fun createAndroidInterstitialAdState(
    request: InterstitialAdRequest,
    activity: Activity,
    debugLogEnabled: Boolean
): AndroidInterstitialAdState = AndroidInterstitialAdState(
    request = request.toWMInterstitialAdRequest(),
    activity = activity,
    isPooled = debugLogEnabled
)

/**
 * Converts the request with toWMRewardAdRequest and passes debugLogEnabled straight into the
 * pooled argument.
 */
fun createAndroidRewardAdState(
    request: RewardAdRequest,
    activity: Activity,
    debugLogEnabled: Boolean
): AndroidRewardAdState = AndroidRewardAdState(
    request = request.toWMRewardAdRequest(),
    activity = activity,
    pooled = debugLogEnabled
)

/**
 * Follows the same conversion as the reward version, using toWMSplashAdRequest and
 * AndroidSplashAdState.
 */
fun createAndroidSplashAdState(
    request: SplashAdRequest,
    activity: Activity,
    debugLogEnabled: Boolean
): AndroidSplashAdState = AndroidSplashAdState(
    request = request.toWMSplashAdRequest(),
    activity = activity,
    pooled = debugLogEnabled
)
