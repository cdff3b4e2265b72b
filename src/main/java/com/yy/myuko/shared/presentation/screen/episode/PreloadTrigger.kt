/*
 * Starts preloading of adjacent episodes from the current snapshot. When preloading is enabled and
 * playback is Playing, it first records the current playable in the pool for the active player's
 * episode.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State

internal suspend fun EpisodeViewModel.triggerPreload(state: State<EpisodeState.Active>) {
    val preloadEnabled = state.snapshot.isPreloadEnabled
    if (preloadEnabled) {
        // Record the playable currently shown for the active player's episode before preloading.
        val playing = state.snapshot.playback as? PlaybackState.Playing
        val activeEpTag = _activePlayerSession.value.episodeTag
        if (
            playing != null &&
            playerPool.contains(activeEpTag)
        ) {
            playerPool.setLoadedPlayable(activeEpTag, playing.currentPlayable)
        }
    }
    // This call runs whatever the flag's value, and the flag is passed along with the snapshot.
    triggerAdjacentPreload(
        state.snapshot,
        preloadEnabled,
    )
}
