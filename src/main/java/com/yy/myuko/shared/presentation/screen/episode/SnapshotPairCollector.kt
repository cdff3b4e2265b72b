/*
 * Forwards every network snapshot unchanged to the wrapped collector, paired with the fixed player
 * so each value carries the player it came from.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot

import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.MediampPlayer

class SnapshotPairCollector(
    private val collector: FlowCollector<Pair<MediampPlayer, PlaybackNetworkSnapshot>>,
    private val player: MediampPlayer,
) : FlowCollector<PlaybackNetworkSnapshot> {
    override suspend fun emit(value: PlaybackNetworkSnapshot) {
        collector.emit(player to value)
    }
}
