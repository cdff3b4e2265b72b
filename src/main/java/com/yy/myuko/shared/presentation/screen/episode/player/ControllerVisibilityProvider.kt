/*
 * Exposes a PlayerControllerState's controller visibility as a zero-argument function.
 */
package com.yy.myuko.shared.presentation.screen.episode.player

import com.yy.myuko.feature.videoplayer.ui.ControllerVisibility
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState

internal class ControllerVisibilityProvider(
    private val controllerState: PlayerControllerState,
) : () -> ControllerVisibility {
    /**
     * Reads the property on each call, so callers get the current value rather than a snapshot.
     */
    override fun invoke(): ControllerVisibility = controllerState.visibility
}
