/*
 * Turns a snapshot flow into player-snapshot pairs. Each collection runs the source flow through a
 * SnapshotPairCollector, so emission order and timing follow the source exactly.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.MediampPlayer

class SnapshotPairFlow(
    private val flow: Flow<PlaybackNetworkSnapshot>,
    private val player: MediampPlayer,
) : Flow<Pair<MediampPlayer, PlaybackNetworkSnapshot>> {
    override suspend fun collect(collector: FlowCollector<Pair<MediampPlayer, PlaybackNetworkSnapshot>>) {
        flow.collect(SnapshotPairCollector(collector, player))
    }
}
