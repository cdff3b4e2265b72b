package com.yy.myuko.shared.domain.playback.usecase

/**
 * Initial player-source loading snapshot.
 *
 * [activePlayerCode] must match the player code of one of the [sources].
 */
data class LoadInitialPlayerSourcesResult(
    /** Loaded player sources. */
    val sources: List<LoadPlayerSourcesResult>,
    /** Player code to use for initial playback. */
    val activePlayerCode: String,
) {
    /**
     * An empty sources list always throws IllegalArgumentException here, because any() returns
     * false on an empty list.
     */
    init {
        // Fail fast: activePlayerCode must reference a player that actually has loaded sources.
        require(sources.any { it.player.playerCode == activePlayerCode }) {
            "activePlayerCode must reference a loaded source"
        }
    }
}
