/*
 * Accepts bare playback states and emits each downstream paired with the fixed player; emit
 * suspends until downstream accepts, so a slow consumer slows upstream too.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

internal class EpisodeViewModelSpecPlaybackPairCollector(
    private val collector: FlowCollector<Pair<MediampPlayer, PlaybackState>>,
    private val player: MediampPlayer
) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) {
        collector.emit(player to value)
    }
}
