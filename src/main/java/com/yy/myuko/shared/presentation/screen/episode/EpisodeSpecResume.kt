package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Resume the active player on the main dispatcher. */
internal suspend fun EpisodeViewModel.onResume(state: State<EpisodeState.Active>) {
    // Main.immediate runs inline when the caller is already on the main thread.
    withContext(Dispatchers.Main.immediate) {
        _activePlayerSession.value.player.resume()
    }
}
