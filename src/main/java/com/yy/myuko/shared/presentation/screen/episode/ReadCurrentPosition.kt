package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the playback position of the active player session's player on the main dispatcher. */

internal class ReadCurrentPosition(
    private val viewModel: EpisodeViewModel,
) {
    /**
     * Uses Main rather than Main.immediate, so it may redispatch even when already on main.
     */
    suspend operator fun invoke(): Long = withContext(Dispatchers.Main) {
        viewModel._activePlayerSession.value.player.currentPositionMillis.value
    }
}
