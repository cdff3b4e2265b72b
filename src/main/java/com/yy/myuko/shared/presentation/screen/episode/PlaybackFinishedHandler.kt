/*
 * Handles a (player, state) pair from the player: if it is the player bound to the current Playing
 * playback and reports FINISHED, this closes the diagnostic session and then dispatches
 * InternalPlaybackFinished.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.toPlaybackDiagnosticSessionKey

import org.openani.mediamp.MediampPlayer

internal class PlaybackFinishedHandler(
    private val viewModel: EpisodeViewModel
) {
    suspend operator fun invoke(
        state: State<EpisodeState.Active>,
        playback: Pair<MediampPlayer, org.openani.mediamp.PlaybackState>,
    ) {
        val (player, playbackState) = playback
        // Events that arrive while the snapshot is not Playing are dropped.
        val currentPlayback = state.snapshot.playback as? PlaybackState.Playing ?: return
        // Events from a player not bound to the current playback are ignored.
        if (!viewModel.isPlayerBoundToPlayback(player, currentPlayback)) return
        if (playbackState == org.openani.mediamp.PlaybackState.FINISHED) {
            // The session is keyed by the attempt epoch plus the playback's session key and is
            // closed before the finish action is dispatched.
            viewModel.playbackDiagnosticCoordinator.finishSession(
                state.snapshot.playbackAttemptEpoch,
                currentPlayback.toPlaybackDiagnosticSessionKey(),
            )
            viewModel.dispatchAction(EpisodeAction.InternalPlaybackFinished)
        }
    }
}
