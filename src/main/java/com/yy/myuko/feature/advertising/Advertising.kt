/*
 * Entry point that keeps the configured AdPlatform. init builds and starts the platform through
 * advertising and replaces any earlier instance. The reward, interstitial and splash preloaders
 * are created lazily on first access.
 */
package com.yy.myuko.feature.advertising

import android.content.Context
import com.yy.myuko.feature.advertising.preload.AdPreloader
import com.yy.myuko.feature.advertising.preload.interstitialAdPreloader
import com.yy.myuko.feature.advertising.preload.rewardAdPreloader
import com.yy.myuko.feature.advertising.preload.splashAdPreloader

object Advertising {

    private val rewardPreloader: AdPreloader<*> by lazy { rewardAdPreloader() }
    private val interstitialPreloader: AdPreloader<*> by lazy { interstitialAdPreloader() }
    private val splashPreloader: AdPreloader<*> by lazy { splashAdPreloader() }

    private var ads: AdPlatform? = null

    fun init(context: Context, block: AdPlatform.() -> Unit) {
        ads = advertising(context, block)
    }

}
