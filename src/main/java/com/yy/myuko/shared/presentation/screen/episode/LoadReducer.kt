/*
 * Starts loading an episode by flushing the watch session of any previous Active state and
 * starting a session for the requested video. It then cancels the pending incentive job and
 * replaces the state with a fresh Active state built by mutate.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackState

import kotlinx.coroutines.cancelAndJoin

internal class LoadReducer(
    private val viewModel: EpisodeViewModel,
) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState>,
        action: EpisodeAction.Load,
    ): ChangedState<EpisodeState> {
        // 切换新话前先 flush 当前观看会话，再启动新话的会话。
        (state.snapshot as? EpisodeState.Active)?.let { active ->
            val playing = active.playback as? PlaybackState.Playing
            val inForeground = active.isScreenActive
            // Counts as playing only when the screen is active and the bound player really reports
            // playing, so a paused or unbound player is flushed as not playing.
            val isPlaying = inForeground &&
                playing != null &&
                viewModel.isPlayerBoundToPlayback(viewModel._activePlayerSession.value.player, playing) &&
                viewModel._activePlayerSession.value.player.playbackState.value.isPlaying
            viewModel.flushWatchSession(inForeground, isPlaying)
        }
        viewModel.startWatchSession(action.videoId)
        // Joining the cancelled job means it has finished before the state for the new video is
        // built.
        viewModel.adFreeIncentiveJob?.cancelAndJoin()
        viewModel.adFreeIncentiveJob = null
        return state.override {
            mutate(action, this)
        }
    }

    companion object {
        internal fun mutate(action: EpisodeAction.Load, state: EpisodeState): EpisodeState.Active {
            val activeSnapshot = state as? EpisodeState.Active
            // loadEpoch rises by one from the previous Active state (3 becomes 4) and starts at 0
            // from Idle. Skip state is kept only when the same videoId is reloaded; otherwise it
            // is reset to a new SkipPlaybackState.
            return EpisodeState.Active(
                videoId = action.videoId,
                loadEpoch = activeSnapshot?.let { it.loadEpoch + 1 } ?: 0,
                screenMode = state.screenMode,
                danmaku = state.danmaku,
                pip = state.pip,
                isAutoPlayEnabled = state.isAutoPlayEnabled,
                isScreenActive = state.isScreenActive,
                initialEpisodeNum = action.initialEpisodeNum,
                initialPlayerCode = action.initialPlayerCode,
                initialQuality = action.initialQuality,
                skip = activeSnapshot?.takeIf { it.videoId == action.videoId }?.skip
                    ?: SkipPlaybackState(),
            )
        }
    }
}
