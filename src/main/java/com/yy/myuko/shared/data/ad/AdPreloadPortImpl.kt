/*
 * Hands each placement id to the ad facade in list order, one call after another. A failed call is
 * only logged, and the loop goes on to the next id. Preload reads the device id once per call and
 * sends it as the user id of every request; clear sends no user id at all.
 */
package com.yy.myuko.shared.data.ad

import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.feature.ad.facade.AdResult
import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.ad.facade.RewardAdRequest
import com.yy.myuko.shared.domain.ad.AdPreloadPort
import com.yy.myuko.shared.domain.device.DeviceRepository

/**
 * Preloads and clears reward placements through the ad facade, for this device's user id.
 * Failures are logged and leave the other placements alone.
 */
internal class AdPreloadPortImpl(
    private val facade: AdClient,
    private val deviceRepository: DeviceRepository,
) : AdPreloadPort {
    private val log = logger("AdPreloadPort")

    override suspend fun preload(list: List<String>) {
        // Read once before the loop, so every placement in this call shares the same user id.
        val userId = deviceRepository.getDeviceId()
        list.forEach { placementId ->
            val result = facade.preload(RewardAdRequest(placementId = placementId, userId = userId))
            // Only an AdResult.Failure is logged; any other result is passed over silently.
            if (result is AdResult.Failure) log.w { "preload failed, placementId=$placementId, error=${result.error.description}" }
        }
    }

    override suspend fun clear(list: List<String>) {
        list.forEach { placementId ->
            val result = facade.clearPreloaded(AdType.Reward, placementId)
            if (result is AdResult.Failure) log.w { "clear failed, placementId=$placementId, error=${result.error.description}" }
        }
    }
}
