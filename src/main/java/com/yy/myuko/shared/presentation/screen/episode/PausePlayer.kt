package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Pauses the player of an episode held in [EpisodeViewModel.playerPool], if there is one. */
internal class PausePlayer(
    private val viewModel: EpisodeViewModel,
) {
    suspend operator fun invoke(name: String, num: Int): Unit = withContext(Dispatchers.Main.immediate) {
        // When no player is held for the tag, get yields null and nothing is paused.
        viewModel.playerPool.get(EpisodeViewModel.episodeTag(name, num))?.pause()
    }

}
