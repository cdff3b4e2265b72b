/*
 * Turns each buffering event into a triple of the fixed player, the event's buffering flag and its
 * snapshot, and passes it straight to the wrapped collector.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.data.PlaybackBufferingEvent
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot

import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.MediampPlayer

class BufferingTripleCollector(
    private val collector: FlowCollector<Triple<MediampPlayer, Boolean, PlaybackNetworkSnapshot>>,
    private val player: MediampPlayer,
) : FlowCollector<PlaybackBufferingEvent> {
    override suspend fun emit(value: PlaybackBufferingEvent) {
        // Emits once for every incoming event, with nothing filtered or dropped.
        collector.emit(Triple(player, value.isBuffering, value.snapshot))
    }
}
