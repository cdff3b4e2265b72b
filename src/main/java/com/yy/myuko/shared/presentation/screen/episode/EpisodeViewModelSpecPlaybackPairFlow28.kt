/*
 * Presents the wrapped PlaybackState flow as pairs with the given player. collect forwards into a
 * new EpisodeViewModelSpecPlaybackPairCollector28 each time, so every collection starts its own
 * upstream subscription and ends when that upstream completes or throws.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

    internal class EpisodeViewModelSpecPlaybackPairFlow28(
        private val flow: Flow<PlaybackState>,
        private val player: MediampPlayer
    ) : Flow<Pair<MediampPlayer, PlaybackState>> {
        override suspend fun collect(collector: FlowCollector<Pair<MediampPlayer, PlaybackState>>) {
            flow.collect(
                EpisodeViewModelSpecPlaybackPairCollector28(
                    collector = collector,
                    player = player
                )
            )
        }
    }
