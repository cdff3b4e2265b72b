package com.yy.myuko.feature.videoplayer.data

import kotlinx.coroutines.flow.Flow
import org.openani.mediamp.features.Feature
import org.openani.mediamp.features.FeatureKey

/**
 * The player's current download throughput in bytes per second (0 while nothing is measured).
 */
interface DownloadSpeed : Feature {
    val speedBps: Flow<Long>

    companion object Key : FeatureKey<DownloadSpeed>
}
