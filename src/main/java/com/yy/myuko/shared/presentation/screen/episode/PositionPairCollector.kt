/*
 * Tags each numeric value from upstream with the fixed player and forwards it as a pair of the
 * player and a Long.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.MediampPlayer

class PositionPairCollector(
    private val collector: FlowCollector<Pair<MediampPlayer, Long>>,
    private val player: MediampPlayer,
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // toLong truncates fractions, so 12.9 becomes 12.
        collector.emit(player to value.toLong())
    }
}
