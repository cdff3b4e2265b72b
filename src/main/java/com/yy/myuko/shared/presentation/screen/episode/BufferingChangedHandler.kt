/*
 * Forwards a player's buffering change, with the network snapshot, to the diagnostic coordinator
 * under the current attempt epoch and session key.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.toPlaybackDiagnosticSessionKey

import org.openani.mediamp.MediampPlayer

internal suspend fun State<EpisodeState.Active>.handleBufferingChanged(
  viewModel: EpisodeViewModel,
  context: Triple<MediampPlayer, Boolean, PlaybackNetworkSnapshot>,
) {
  val (player, buffering, sessionState) = context
  val playing = snapshot.playback as? PlaybackState.Playing ?: return
  // Only Playing playback counts, and events from a player no longer bound to it are dropped, so a
  // stale player cannot report into the current session.
  if (!viewModel.isPlayerBoundToPlayback(player, playing)) return
  viewModel.playbackDiagnosticCoordinator.bufferingChanged(
    snapshot.playbackAttemptEpoch,
    playing.toPlaybackDiagnosticSessionKey(),
    buffering,
    sessionState,
  )
}
