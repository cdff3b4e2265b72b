/*
 * Saves playback progress to play history when a report concerns this machine's video, skipping
 * the episode that is still playing and unfinished. Failures from the report use case are shown as
 * a toast. The input combines the reported episode key and positions with the machine's title,
 * cover and the current time.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.api.interceptor.SilentApi
import com.yy.myuko.api.interceptor.SilentScope
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.playhistory.model.SavePlayHistoryInput
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import kotlinx.coroutines.withContext

/**
 * True only for a Playing state whose selection maps, with the given videoId, to the same episode
 * key, and whose continue-watching resolution is not Completed.
 */
internal fun PlaybackState.holdsProgressOf(episodeKey: EpisodeKey, videoId: String): Boolean =
    this is PlaybackState.Playing &&
        episodeKey == selection.toEpisodeKey(videoId) &&
        continueWatchingResolution !is ContinueWatchingResolution.Completed

/**
 * 为 [PlaybackStateMachine] 处理播放进度上报。
 */
internal class ReportProgressHandler(private val machine: PlaybackStateMachine) {
    suspend fun invoke(
        state: com.freeletics.flowredux2.State<PlaybackState>,
        action: PlaybackAction.ReportProgress,
    ) {
        // Reports for another video are dropped without any message.
        if (action.episodeKey.videoId != machine.videoId) {
            return
        }
        // 当前正在播放且尚未看完的剧集不在此处上报
        if (state.snapshot.holdsProgressOf(action.episodeKey, machine.videoId)) {
            return
        }

        // lastPlayTime is the time this handler runs, not the time the progress was sampled.
        val input = SavePlayHistoryInput(
            videoId = action.episodeKey.videoId,
            videoTitle = machine.videoTitle,
            coverUrl = machine.coverUrl,
            playerCode = action.episodeKey.playerCode,
            episodeNum = action.episodeKey.episodeNum,
            episodeName = action.episodeKey.episodeName,
            positionMs = action.positionMs,
            durationMs = action.durationMs,
            lastPlayTime = currentTimeMillis(),
        )

        // The use case runs inside the active diagnostic session, in a coroutine context carrying
        // SilentApi for all scopes; a failure's message is passed to the toaster.
        withContext(SilentApi(setOf(SilentScope.All))) {
            machine.playbackDiagnosticSessionStore.withActiveSession {
                machine.reportPlaybackProgressUseCase(input)
            }
        }.onLeft { error ->
            machine.toaster.show(error.message)
        }
    }
}
