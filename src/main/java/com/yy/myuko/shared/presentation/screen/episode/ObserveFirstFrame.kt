/*
 * Watches for the first frame of the current Playing playback and reports it. The snapshot is read
 * once and handed to the first-frame observer as a single-value trigger. It also gets the view
 * model's active sessions, a binding check, and per-session playback-state and duration flows.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.observePlaybackDiagnosticFirstFrame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

private fun ActivePlayerSession.playbackStateFlow() = player.playbackState

private fun ActivePlayerSession.durationMillisFlow(): Flow<Long> =
  DurationFlow(player.mediaProperties)

internal suspend fun State<EpisodeState.Active>.observeFirstFrame(viewModel: EpisodeViewModel) {
  val active = snapshot
  // Playback that is not Playing has no first frame to observe.
  val playing = active.playback as? PlaybackState.Playing ?: return
  observePlaybackDiagnosticFirstFrame(
    flowOf(playing),
    viewModel._activePlayerSession,
    { trigger, activeSession ->
      viewModel.isBoundToPlayback(activeSession, trigger)
    },
    ActivePlayerSession::playbackStateFlow,
    ActivePlayerSession::durationMillisFlow,
  ).collect(
    FirstFrameRenderedCollector(
      viewModel = viewModel,
      playing = playing,
      active = active,
    ),
  )
}
