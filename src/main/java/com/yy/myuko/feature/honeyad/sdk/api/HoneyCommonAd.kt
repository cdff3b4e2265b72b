/*
 * Defines the calls shared by every ad kind: readiness, load, show with placement options,
 * suspending teardown, and a flow of ad-source events.
 */
package com.yy.myuko.feature.honeyad.sdk.api

import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdSourceEvent
import kotlinx.coroutines.flow.Flow

interface HoneyCommonAd {
    val isReady: Boolean

    fun loadAd()

    fun showAd(placementKey: Map<String, String>)

    suspend fun destroyAndAwait()

    fun adSourceStatusEvent(): Flow<HoneyAdSourceEvent>
}
