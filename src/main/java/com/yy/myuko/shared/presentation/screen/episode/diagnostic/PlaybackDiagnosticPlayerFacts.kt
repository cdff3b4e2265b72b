/*
 * Waits for the currently bound player to first report that it can play, then emits that player
 * once. flatMapLatest cancels the pending wait whenever the bound player changes or unbinds, so
 * each new binding starts a fresh wait and may emit again.
 */
package com.yy.myuko.shared.presentation.screen.episode.diagnostic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import org.openani.mediamp.PlaybackState

/**
 * Binding and Playback stay generic, so callers pass the bound test and both per-player flows as
 * functions.
 */
@Suppress("LongParameterList")
internal fun <Binding, Playback> observePlaybackDiagnosticFirstFrame(
    binding: Flow<Binding>,
    playback: Flow<Playback>,
    isBound: (Binding, Playback) -> Boolean,
    playbackState: (Playback) -> Flow<PlaybackState>,
    durationMs: (Playback) -> Flow<Long>,
): Flow<Playback> {
    return combine(binding, playback) { currentBinding, currentPlayback ->
        if (isBound(currentBinding, currentPlayback)) {
            currentPlayback
        } else {
            // Null means no bound player; it becomes emptyFlow below, so nothing is emitted while
            // unbound.
            null
        }
    }
        .distinctUntilChanged()
        .flatMapLatest { currentPlayback ->
            // Emits the bound player once it is playing with a known, positive duration.
            currentPlayback?.let { boundPlayer ->
                combine(
                    playbackState(boundPlayer),
                    durationMs(boundPlayer),
                ) { state, duration ->
                    state == PlaybackState.PLAYING && duration > 0L
                }
                    .filter { it }
                    .take(1)
                    .map { boundPlayer }
            } ?: emptyFlow()
        }
}
