/*
 * Reports a player's download speed in bytes per second to the diagnostic coordinator under the
 * current attempt epoch and session key.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.toPlaybackDiagnosticSessionKey

import org.openani.mediamp.MediampPlayer

internal suspend fun State<EpisodeState.Active>.handleDownloadSpeedChanged(
  viewModel: EpisodeViewModel,
  context: Pair<MediampPlayer, Long>,
) {
  val (player, speedBytesPerSecond) = context
  val playing = snapshot.playback as? PlaybackState.Playing ?: return
  // Ignores speeds when playback is not Playing or when the reporting player is no longer bound to
  // this playback.
  if (!viewModel.isPlayerBoundToPlayback(player, playing)) return
  viewModel.playbackDiagnosticCoordinator.downloadSpeedChanged(
    snapshot.playbackAttemptEpoch,
    playing.toPlaybackDiagnosticSessionKey(),
    speedBytesPerSecond,
  )
}
