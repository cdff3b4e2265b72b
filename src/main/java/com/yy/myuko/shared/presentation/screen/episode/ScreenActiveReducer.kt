/*
 * Handles the screen becoming active or inactive. On activation, a watch session is started only
 * if none is recorded, and diagnostics are resumed. On deactivation, the session is flushed from
 * the current snapshot, diagnostics are finished, the pause-ad and incentive jobs are cancelled
 * and the player is paused on the main dispatcher. Both paths then write the new active flag into
 * state.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

internal class ScreenActiveReducer(
    private val viewModel: EpisodeViewModel,
) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState>,
        action: EpisodeAction.ChangeScreenActive,
    ): ChangedState<EpisodeState> {
        if (action.active) {
            // 屏幕恢复活跃：观看会话尚未启动时启动它，并恢复诊断会话。
            val activeSnapshot = state.snapshot as? EpisodeState.Active
            // Reads the session video id under the same watch-duration lock that guards the
            // foreground flag, so the check sees a consistent value.
            val needStart = synchronized(viewModel.watchDurationLock) {
                viewModel.watchSessionVideoId == null
            }
            // An Idle state has no video id, so no session starts there even when none is running.
            if (activeSnapshot != null && needStart) {
                viewModel.startWatchSession(activeSnapshot.videoId)
            }
            viewModel.playbackDiagnosticCoordinator.resumeSessionIfNeeded()
        } else {
            // 屏幕失活：先按当前快照 flush 观看会话。
            val activeSnapshot = state.snapshot as? EpisodeState.Active
            val playing = activeSnapshot?.playback as? PlaybackState.Playing
            val inForeground = activeSnapshot?.isScreenActive == true
            val isPlaying = activeSnapshot?.let {
                it.isScreenActive &&
                    playing != null &&
                    viewModel.isPlayerBoundToPlayback(viewModel._activePlayerSession.value.player, playing) &&
                    viewModel._activePlayerSession.value.player.playbackState.value.isPlaying
            } ?: false
            viewModel.flushWatchSession(inForeground = inForeground, isPlaying = isPlaying)
            // 结束诊断会话，停止暂停广告任务。
            viewModel.playbackDiagnosticCoordinator.finishSession()
            viewModel.pauseAdJob?.cancel()
            // 取消免广告激励任务后在主线程暂停播放器。
            viewModel.adFreeIncentiveJob?.cancelAndJoin()
            viewModel.adFreeIncentiveJob = null
            // Player calls run on the main dispatcher; immediate skips a re-dispatch when the
            // caller is already on the main thread.
            withContext(Dispatchers.Main.immediate) {
                viewModel._activePlayerSession.value.player.pause()
            }
        }
        return state.override {
            mutate(action, this)
        }
    }

    companion object {
        internal fun mutate(action: EpisodeAction.ChangeScreenActive, state: EpisodeState): EpisodeState =
            screenActiveState(action, state)

        /**
         * An Active state goes through withScreenActive, while Idle simply copies the flag.
         */
        private fun screenActiveState(action: EpisodeAction.ChangeScreenActive, state: EpisodeState) =
            when (state) {
                is EpisodeState.Active -> state.withScreenActive(action.active)
                is EpisodeState.Idle -> state.copy(isScreenActive = action.active)
            }
    }
}
