/*
 * Receives active player sessions and records a first-frame event for the Playing playback and the
 * attempt epoch it was created with.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.episode.diagnostic.toPlaybackDiagnosticSessionKey

import kotlinx.coroutines.flow.FlowCollector

internal class FirstFrameRenderedCollector(
  private val viewModel: EpisodeViewModel,
  private val playing: PlaybackState.Playing,
  private val active: EpisodeState.Active,
) : FlowCollector<ActivePlayerSession> {
  override suspend fun emit(value: ActivePlayerSession) {
    // Each session is checked again, so a session that has since been rebound to other playback is
    // skipped.
    if (!viewModel.isPlayerSessionBoundToPlayback(value, playing)) return
    viewModel.playbackDiagnosticCoordinator.firstFrameRendered(
      active.playbackAttemptEpoch,
      playing.toPlaybackDiagnosticSessionKey(),
    )
  }
}
