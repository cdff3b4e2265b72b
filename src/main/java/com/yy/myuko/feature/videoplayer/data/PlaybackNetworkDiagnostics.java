package com.yy.myuko.feature.videoplayer.data;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import org.openani.mediamp.features.Feature;
import org.openani.mediamp.features.FeatureKey;

/**
 * Diagnostics for player-visible network buffering: a current snapshot and a stream of buffering
 * events.
 */
public interface PlaybackNetworkDiagnostics extends Feature {
    /** Feature key of this diagnostics feature. */
    Companion KEY = Companion.INSTANCE;

    /**
     * A StateFlow always holds a current snapshot, even before any buffering has happened.
     */
    StateFlow<PlaybackNetworkSnapshot> getSnapshot();

    Flow<PlaybackBufferingEvent> getBufferingEvents();

    /**
     * Key type for this feature. The private constructor means INSTANCE is the only key.
     */
    final class Companion implements FeatureKey<PlaybackNetworkDiagnostics> {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
