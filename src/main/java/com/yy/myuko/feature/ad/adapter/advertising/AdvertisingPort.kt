/*
 * Reward-ad backend port: it creates sessions, preloads and clears preloaded ads, and initializes
 * with a config, reporting each outcome as a Result.
 */
package com.yy.myuko.feature.ad.adapter.advertising

interface AdvertisingPort {
    val isPlatformSupported: Boolean

    fun createReward(
        request: AdvertisingRewardRequest,
        allowPreloaded: Boolean,
    ): Result<AdvertisingRewardSession>

    fun preload(request: AdvertisingPortRequest): Result<Unit>

    fun clearPreloaded(key: AdvertisingLeaseKey): Result<Unit>

    fun clearAllPreloaded(): Result<Unit>

    suspend fun initialize(config: AdvertisingPortConfig): Result<Unit>
}
