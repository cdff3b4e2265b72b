package com.yy.myuko.feature.videoplayer.ui.pip;

import androidx.compose.ui.geometry.Rect;

import kotlin.Unit;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Platform contract for picture-in-picture mode: availability, enter/exit, a close-request flow,
 * current-state flow, auto-enter configuration, and release.
 */
public interface PipController {
    /** Whether the current platform can actively enter picture-in-picture mode. */
    boolean isPipSupported();

    /** Current picture-in-picture state. */
    StateFlow<Boolean> isInPipMode();

    /** Emits when the PiP window is asked to close. */
    SharedFlow<Unit> getCloseRequests();

    /**
     * Enters PiP for the current activity.
     *
     * Returns whether PiP was entered.
     */
    boolean enterPip(Rect bounds, PipAspectRatio aspectRatio);

    /** Exits PiP if the current activity is currently in PiP. */
    void exitPip();

    /** Enables or disables auto-enter. */
    void setAutoEnterEnabled(boolean enabled, PipAspectRatio aspectRatio);

    /** Releases platform resources. */
    void release();
}
