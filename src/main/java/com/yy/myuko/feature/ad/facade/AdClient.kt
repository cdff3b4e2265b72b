/*
 * Ad facade: initialize gives a Result, while preload, createReward and clearPreloaded give
 * AdResult; capabilities lists the features each ad type supports.
 */
package com.yy.myuko.feature.ad.facade

/** Ad client facade. */
interface AdClient {
    val capabilities: AdCapabilityMatrix

    suspend fun initialize(config: AdClientConfig): Result<Unit>

    fun preload(request: RewardAdRequest): AdResult<Unit>

    fun createReward(request: RewardAdRequest): AdResult<FullscreenAdSession>

    suspend fun clearPreloaded(adType: AdType, placementId: String): AdResult<Unit>

    suspend fun shutdown()
}
