package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Enforces single-player focus by pausing players except the target [EpisodeViewModel.episodeTag]. */
internal class PauseOtherPlayers(
    private val viewModel: EpisodeViewModel,
) {
    /**
     * Main.immediate skips the redispatch when already on the main thread, and pool calls stay on
     * main.
     */
    suspend operator fun invoke(name: String, num: Int): Unit = withContext(Dispatchers.Main.immediate) {
        viewModel.playerPool.pauseAllExcept(EpisodeViewModel.episodeTag(name, num))
    }

}
