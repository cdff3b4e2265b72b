/*
 * Wraps a flow of buffering events so that collecting it yields triples tagged with one player.
 * Each collect call collects the source flow again and routes its events through a
 * BufferingTripleCollector bound to that player.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.data.PlaybackBufferingEvent
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.MediampPlayer

class BufferingTripleFlow(
    private val flow: Flow<PlaybackBufferingEvent>,
    private val player: MediampPlayer,
) : Flow<Triple<MediampPlayer, Boolean, PlaybackNetworkSnapshot>> {
    override suspend fun collect(collector: FlowCollector<Triple<MediampPlayer, Boolean, PlaybackNetworkSnapshot>>) {
        flow.collect(BufferingTripleCollector(collector, player))
    }
}
