/*
 * Turns a flow of load failures into a flow of (player, failure) pairs by collecting the upstream
 * through PlayerLoadFailureCollector.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.PlayerLoadFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.MediampPlayer

class PlayerLoadFailureFlow(
    private val flow: Flow<PlayerLoadFailure>,
    private val player: MediampPlayer,
) : Flow<Pair<MediampPlayer, PlayerLoadFailure>> {
    /**
     * Each collect re-collects the upstream; a failure f arrives downstream as Pair(player, f).
     */
    override suspend fun collect(collector: FlowCollector<Pair<MediampPlayer, PlayerLoadFailure>>) =
        flow.collect(PlayerLoadFailureCollector<PlayerLoadFailure>(collector, player))
}
