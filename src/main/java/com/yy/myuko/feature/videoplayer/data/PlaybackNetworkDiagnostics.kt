package com.yy.myuko.feature.videoplayer.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.openani.mediamp.features.Feature
import org.openani.mediamp.features.FeatureKey

/**
 * Diagnostics for player-visible network buffering: a current snapshot and a stream of buffering
 * events.
 */
interface PlaybackNetworkDiagnostics : Feature {
    /**
     * A StateFlow always holds a current snapshot, even before any buffering has happened.
     */
    val snapshot: StateFlow<PlaybackNetworkSnapshot>

    val bufferingEvents: Flow<PlaybackBufferingEvent>

    /**
     * Feature key of this diagnostics feature. Key type for this feature; the companion is the
     * only key.
     */
    companion object Key : FeatureKey<PlaybackNetworkDiagnostics>
}
