/*
 * Tracks whether the app is in the foreground for watch-time accounting. When the app goes to the
 * background, the watch session is first flushed from the current snapshot. Then the new flag is
 * stored under the watch-duration lock, and the reducer returns no state change.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class AppForegroundReducer(
    private val viewModel: EpisodeViewModel,
) {
    operator fun invoke(
        state: ChangeableState<EpisodeState>,
        action: EpisodeAction.ChangeAppForeground,
    ): ChangedState<EpisodeState> {
        if (!action.foreground) {
            // 切到后台时按当前快照 flush 观看会话。
            val activeSnapshot = state.snapshot as? EpisodeState.Active
            val playing = activeSnapshot?.playback as? PlaybackState.Playing
            val inForeground = activeSnapshot?.isScreenActive == true
            // True only if the screen is active, playback is Playing, the active player is bound
            // to that playback and the player reports playing; an Idle state yields false.
            val isPlaying = activeSnapshot?.let {
                it.isScreenActive &&
                    playing != null &&
                    viewModel.isPlayerBoundToPlayback(viewModel._activePlayerSession.value.player, playing) &&
                    viewModel._activePlayerSession.value.player.playbackState.value.isPlaying
            } ?: false
            viewModel.flushWatchSession(
                inForeground = inForeground,
                isPlaying = isPlaying,
                false,
            )
        }
        synchronized(viewModel.watchDurationLock) {
            viewModel.isWatchAppForeground = action.foreground
        }
        return state.noChange()
    }
}
