/*
 * Adapts a downstream collector of player-and-failure pairs so that it can receive bare failures,
 * tagging each one with the fixed player.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.PlayerLoadFailure
import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.MediampPlayer

class PlayerLoadFailureCollector<T>(
    private val collector: FlowCollector<Pair<MediampPlayer, PlayerLoadFailure>>,
    private val player: MediampPlayer,
) : FlowCollector<PlayerLoadFailure> {
    /**
     * Suspends until the downstream emit returns.
     */
    override suspend fun emit(value: PlayerLoadFailure) = collector.emit(player to value)
}
