/*
 * Turns each incoming PlaybackState into a pair with the player given at construction and emits it
 * to the wrapped collector; nothing is filtered or buffered, so upstream waits on downstream.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

    internal class EpisodeViewModelSpecPlaybackPairCollector28(
        private val collector: FlowCollector<Pair<MediampPlayer, PlaybackState>>,
        private val player: MediampPlayer
    ) : FlowCollector<PlaybackState> {
        override suspend fun emit(value: PlaybackState) {
            collector.emit(value = player to value)
        }
    }
