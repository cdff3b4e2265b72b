/*
 * Releases all players held by the view model's pool.
 */
package com.yy.myuko.shared.presentation.screen.episode

internal suspend fun releasePoolSpec(self: EpisodeViewModel) {
    self.playerPool.releaseAll()
}
