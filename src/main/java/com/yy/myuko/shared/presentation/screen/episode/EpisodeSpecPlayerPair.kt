/*
 * Handler for player and playback-state pairs in the Active state; it passes each pair, with the
 * current state snapshot, to watch-duration sampling.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

/** Samples the watch duration from the player's playback state. */
internal suspend fun EpisodeViewModel.onPlayerPair(
    state: State<EpisodeState.Active>,
    action: Pair<MediampPlayer, PlaybackState>,
) {
    val (activePlayer, playbackState) = action

    // The snapshot is read here, once for each incoming pair.
    sampleWatchDuration(state.snapshot, activePlayer, playbackState)
}
