/*
 * Tags every playback state of one player with that player and forwards the pairs into a
 * collector; invoke suspends until the player's playback-state flow stops.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import org.openani.mediamp.MediampPlayer

internal class EpisodeViewModelSpecPlaybackFlatMap {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        player: MediampPlayer
    ) {
        val pairSource = EpisodeViewModelSpecPlaybackPairFlow(
            flow = player.playbackState,
            player = player
        )
        collector.emitAll(pairSource)
    }
}
