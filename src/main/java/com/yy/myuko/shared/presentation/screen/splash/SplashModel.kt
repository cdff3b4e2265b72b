/*
 * Maps domain splash data to an existing-user splash config.
 */
package com.yy.myuko.shared.presentation.screen.splash

import com.yy.myuko.shared.domain.splash.model.SplashDataContent

/**
 * Seconds become milliseconds; for example, durationSeconds 3 gives 3000.
 */
fun SplashDataContent.toExistingUserSplashConfig(): SplashConfig.ExistingUserSplash =
    SplashConfig.ExistingUserSplash(
        content = toSplashContent(),
        durationMillis = durationSeconds * 1000L,
        skipEnabled = skipEnabled,
    )

fun SplashDataContent.toSplashContent(): SplashMedia =
    when {
        // A non-empty image URL wins. Otherwise the video URL is used without any check.
        imageUrl.isNotEmpty() -> SplashMedia.Image(url = imageUrl)
        else -> SplashMedia.Video(url = videoUrl)
    }
