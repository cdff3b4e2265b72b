/*
 * Holds the player's buffering state as two state flows that start as not buffering and zero
 * percent; callers get the mutable flows and can update them.
 */
package com.yy.myuko.feature.videoplayer.player;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.openani.mediamp.features.Buffering;

/**
 * Exoplayer buffering implementation.
 */
@StabilityInferred(parameters = 0)
public final class ExoPlayerBuffering implements Buffering {
    /**
     * Starts false, so observers see not buffering until something sets it.
     */
    private final MutableStateFlow<Boolean> isBuffering = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * Percentage starts at 0 before any buffering progress is reported.
     */
    private final MutableStateFlow<Integer> bufferedPercentage = StateFlowKt.MutableStateFlow(0);

    public MutableStateFlow<Integer> getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public MutableStateFlow<Boolean> isBuffering() {
        return isBuffering;
    }
}
