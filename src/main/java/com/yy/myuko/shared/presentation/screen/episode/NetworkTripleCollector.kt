/*
 * Pairs each boolean from upstream with the fixed player and the diagnostics' current snapshot,
 * which is read at the moment each value is emitted.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkDiagnostics
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot

import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.MediampPlayer

class NetworkTripleCollector(
    private val collector: FlowCollector<Triple<MediampPlayer, Boolean, PlaybackNetworkSnapshot?>>,
    private val player: MediampPlayer,
    private val diagnostics: PlaybackNetworkDiagnostics?,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The third element is null whenever diagnostics, its snapshot holder or that holder's
        // value is null.
        collector.emit(Triple(player, value, diagnostics?.snapshot?.value))
    }
}
