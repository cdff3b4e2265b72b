/*
 * Forwards a player's playback states, each paired with that player, into a collector by way of
 * EpisodeViewModelSpecPlaybackPairFlow28; emitAll collects that flow to its end, so invoke
 * suspends until then.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import org.openani.mediamp.MediampPlayer

    internal class EpisodeViewModelSpecPlaybackFlatMap28 {

        suspend operator fun invoke(
            collector: FlowCollector<Any?>,
            player: MediampPlayer
        ) {
            collector.emitAll(
                EpisodeViewModelSpecPlaybackPairFlow28(
                    flow = player.playbackState,
                    player = player
                )
            )
        }
    }
