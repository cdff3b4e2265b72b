package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State

/**
 * Forward network type changes to the playback diagnostic coordinator.
 */
internal suspend fun EpisodeViewModel.onNetworkTypeChanged(
    state: State<EpisodeState.Active>,
    action: String,
) {
    // The state goes unread here; only the type string is forwarded.
    playbackDiagnosticCoordinator.networkTypeChanged(action)
}
