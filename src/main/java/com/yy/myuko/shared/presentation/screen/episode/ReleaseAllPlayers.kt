package com.yy.myuko.shared.presentation.screen.episode

/** Releases every player retained by [EpisodeViewModel.playerPool]. */
internal class ReleaseAllPlayers {
    suspend operator fun invoke(model: EpisodeViewModel) {
        // Releases straight through the pool, with no dispatcher switch, unlike the pause
        // operations.
        model.playerPool.releaseAll()
    }
}
