/*
 * Reads the current playback position in milliseconds from the view model's active player session,
 * switching to the main dispatcher for the read.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class PlayerPositionReader(
    private val viewModel: EpisodeViewModel,
) {
    suspend operator fun invoke(): Long =
        withContext(Dispatchers.Main) {
            (viewModel._activePlayerSession.value as ActivePlayerSession)
                .player.currentPositionMillis.value
        }
}
