/*
 * Wraps a playback-state flow as a cold flow of player-state pairs. Each call to collect
 * subscribes to the wrapped flow again with a fresh pair collector, so two collectors get separate
 * subscriptions, and errors from upstream pass straight through.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

    internal class EpisodeViewModelSpecPlaybackPairFlow(
        private val flow: Flow<PlaybackState>,
        private val player: MediampPlayer
    ) : Flow<Pair<MediampPlayer, PlaybackState>> {
        override suspend fun collect(collector: FlowCollector<Pair<MediampPlayer, PlaybackState>>) {
            flow.collect(
                collector = EpisodeViewModelSpecPlaybackPairCollector(
                    collector = collector,
                    player = player
                )
            )
        }
    }
