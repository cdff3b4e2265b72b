/*
 * Exposes a boolean flow as triples of the player, the boolean and a snapshot that may be null.
 * Collecting it collects the source through a NetworkTripleCollector, so the snapshot is sampled
 * for each value, not once per collection.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkDiagnostics
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.MediampPlayer

class NetworkTripleFlow(
    private val flow: Flow<Boolean>,
    private val player: MediampPlayer,
    private val diagnostics: PlaybackNetworkDiagnostics?,
) : Flow<Triple<MediampPlayer, Boolean, PlaybackNetworkSnapshot?>> {
    override suspend fun collect(collector: FlowCollector<Triple<MediampPlayer, Boolean, PlaybackNetworkSnapshot?>>) {
        flow.collect(NetworkTripleCollector(collector, player, diagnostics))
    }
}
