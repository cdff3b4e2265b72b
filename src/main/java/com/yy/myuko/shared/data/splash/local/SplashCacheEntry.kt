package com.yy.myuko.shared.data.splash.local

import kotlinx.serialization.Serializable

/**
 * Splash config as it is cached in the local settings.
 */
@Serializable
data class SplashCacheEntry(
    val imageUrl: String,
    val durationSeconds: Int,
    val skipEnabled: Boolean,
    val showStyle: Int,
    val showStartTime: String,
    val showEndTime: String,
)
