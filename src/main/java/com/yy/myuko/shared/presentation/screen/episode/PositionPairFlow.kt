/*
 * Adapts a flow of any Number into player-to-Long pairs. Each time it is collected, it collects
 * the source through a PositionPairCollector.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.MediampPlayer

class PositionPairFlow(
    private val flow: Flow<Number>,
    private val player: MediampPlayer,
) : Flow<Pair<MediampPlayer, Long>> {
    override suspend fun collect(collector: FlowCollector<Pair<MediampPlayer, Long>>) {
        flow.collect(PositionPairCollector(collector, player))
    }
}
