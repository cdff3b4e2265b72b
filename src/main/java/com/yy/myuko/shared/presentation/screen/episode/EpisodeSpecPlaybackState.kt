package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.openani.mediamp.PlaybackState

/** Pause the player when it is playing while the screen is not active. */
internal suspend fun EpisodeViewModel.onPlaybackStateChanged(
    state: State<EpisodeState.Active>,
    action: PlaybackState,
) {
    if (action.isPlaying && !state.snapshot.isScreenActive) {
        // Player calls run on the main dispatcher; immediate skips the redispatch when the caller
        // is already there.
        withContext(Dispatchers.Main.immediate) {
            _activePlayerSession.value.player.pause()
        }
    }
}
