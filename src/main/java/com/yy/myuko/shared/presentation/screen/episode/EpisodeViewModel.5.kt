package com.yy.myuko.shared.presentation.screen.episode

import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.orchestrator.EpisodeTag
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuLocalSettingsCoordinator
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuPlaybackConfigCoordinator
import com.yy.myuko.shared.presentation.screen.episode.mapper.toMessage
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuEffect
import kotlinx.atomicfu.locks.SynchronizedObject
import kotlinx.atomicfu.locks.synchronized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.openani.mediamp.PlaybackState as MediampPlaybackState

class EpisodeViewModel(
) : StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(),
    KoinComponent {
    // 业务状态
    private val cacheLock = SynchronizedObject()
    private val _activePlayerSession: MutableStateFlow<ActivePlayerSession>
    private val danmakuPlaybackConfigCoordinator = DanmakuPlaybackConfigCoordinator()
    private val danmakuHostStates = mutableMapOf<String, DanmakuHostState>()
    private val danmakuLocalSettingsCoordinator: DanmakuLocalSettingsCoordinator

    private fun handleDanmakuEffect(effect: DanmakuEffect) {
        when (effect) {
            is DanmakuEffect.ApplyConfig -> danmakuPlaybackConfigCoordinator.updateBaseConfig(effect.config)
            is DanmakuEffect.ClearDanmakuHost -> {
                // 在锁内复制一份宿主快照，再在协程中逐个清理
                val hostStates = synchronized(cacheLock) { danmakuHostStates.values.toList() }
                viewModelScope.launch {
                    hostStates.forEach { it.clear() }
                }
            }
            is DanmakuEffect.RefreshBlockedWords -> {
                viewModelScope.launch {
                    danmakuLocalSettingsCoordinator.refreshFromServer()
                }
            }
            is DanmakuEffect.RemoveDanmakuFromHost -> {
                // Hosts are copied under the lock, and removal then runs on the caller's thread
                // without holding it.
                val hostStates = synchronized(cacheLock) { danmakuHostStates.values.toList() }
                for (hostState in hostStates) {
                    hostState.removeDanmakuById(effect.danmakuId)
                }
            }
            is DanmakuEffect.PersistMutation -> danmakuLocalSettingsCoordinator.onUserSettingsChanged(effect.mutation)
            is DanmakuEffect.ShowBlockedWordsError -> poseEffect(EpisodeEffect.ShowMessage(effect.error.toMessage(), false))
            is DanmakuEffect.ShowBlockedWordAdded -> poseEffect(
                EpisodeEffect.ShowCenteredSuccessMessage("已添加屏蔽词「${effect.word}」"),
            )
        }
    }

    private suspend fun handlePlay(
        episodeName: String,
        episodeNumber: Int,
        playable: Playable,
    ): Long {
        val playbackTag = episodeTag(episodeName, episodeNumber)
        PlaybackLogger.d {
            val currentEpisodeState = state.value
            val activeState = currentEpisodeState as? EpisodeState.Active
            val playbackState = activeState?.playback as? PlaybackState.Playing
            "event=play_source_selected videoId=${activeState?.videoId ?: 0L} episodeNum=$episodeNumber playerCode=${playbackState?.selection?.playerCode ?: "?"} quality=${playbackState?.selectedQuality?.quality?.code ?: "?"} isLocal=${playable is Playable.Local}"
        }
        // Pool and session changes all run on the main dispatcher; immediate avoids a redispatch
        // when the caller is already on main.
        val sessionId = withContext(Dispatchers.Main.immediate) {
            val activeTagAtEnter = _activePlayerSession.value.episodeTag
            SwitchRaceLogger.d { "handlePlay ENTER tag=$playbackTag activeBefore=$activeTagAtEnter" }

            // Without preload, other players are released before acquiring this one, and again
            // after the session switch below.
            if (!state.value.isPreloadEnabled) {
                playerPool.releaseAllExcept(playbackTag)
            }
            val player = playerPool.acquire(playbackTag)
            // 判断播放器是否已加载相同的 playable，决定直接恢复还是重新绑定
            val loadedPlayable = playerPool.getLoadedPlayable(playbackTag)
            val playerInError = player.playbackState.value == MediampPlaybackState.ERROR
            // 比较 playable 的稳定 key 而非 equals
            val isSamePlayable = loadedPlayable?.getStableKey() == playable.getStableKey()
            // A player in ERROR is always rebound, even when it already holds the same playable.
            val isSameAndNotError = isSamePlayable && !playerInError
            val playerFinished = isSameAndNotError && player.playbackState.value == MediampPlaybackState.FINISHED
            if (isSameAndNotError) {
                if (playerFinished) {
                    logger.d { "handlePlay: player finished for $playbackTag, rewatch from start" }
                    // A finished player is rewound to 0 so that resume rewatches from the start
                    // rather than stopping at the end.
                    player.seekTo(0L)
                } else {
                    logger.d { "handlePlay: playable already loaded for $playbackTag, resume instead of restart" }
                }
                player.resume()
            } else {
                SwitchRaceLogger.d { "handlePlay BEFORE bindPlayable tag=$playbackTag activeNow=${_activePlayerSession.value.episodeTag}" }
                // The player is paused before it gets a new playable, so the old media does not
                // keep playing during the switch.
                player.pause()
                bindPlayableWithDiagnosticReset(player, playable)
                player.resume()
                val activeAfterBind = _activePlayerSession.value.episodeTag
                SwitchRaceLogger.d { "handlePlay AFTER bindPlayable tag=$playbackTag activeBefore=$activeTagAtEnter activeNow=$activeAfterBind stale=${activeAfterBind != activeTagAtEnter}" }
                // The loaded playable is recorded only after binding succeeds, so if binding
                // throws, the next call sees a mismatch and binds again.
                playerPool.setLoadedPlayable(playbackTag, playable)
            }
            // If another play call changed the active session while this one ran, activeNow
            // differs from activeBefore, and the log records that the session is being
            // overwritten.
            val activeAtOverwrite = _activePlayerSession.value.episodeTag
            SwitchRaceLogger.d { "handlePlay BEFORE overwrite tag=$playbackTag activeBefore=$activeTagAtEnter activeNow=$activeAtOverwrite willOverwrite=${activeAtOverwrite != activeTagAtEnter}" }
            val sessionId = setActivePlayerSession(
                tag = playbackTag,
                player = player,
                allowDirtyPlaybackState = playerFinished,
            )
            // 预加载模式：暂停所有非活跃播放器；非预加载模式：释放所有非活跃播放器，彻底清理
            if (state.value.isPreloadEnabled) {
                playerPool.pauseAllExcept(playbackTag)
            } else {
                playerPool.releaseAllExcept(playbackTag)
            }
            applyPlayerSettingsFromState(player)
            // The orchestrator is switched only after the pool has paused or released every other
            // tag.
            orchestrator.setActive(EpisodeTag(playbackTag), playable)
            retainPreloadWindow(playbackTag)
            SwitchFixLogger.d { "handlePlay COMPLETE tag=$playbackTag finalActive=${_activePlayerSession.value.episodeTag}" }
            SwitchRaceLogger.d { "handlePlay EXIT tag=$playbackTag finalActive=${_activePlayerSession.value.episodeTag}" }
            sessionId
        }
        return sessionId
    }

    /**
     * 恢复已预加载的播放器。
     */
    private suspend fun handleResumePreloaded(episodeName: String, episodeNumber: Int): Long =
        withContext(Dispatchers.Main.immediate) {
            val tag = episodeTag(episodeName, episodeNumber)
            return@withContext tag.resumePreloaded()
        }

    /**
     * 检查 ContinueWatching seek 请求是否仍然有效。
     *
     * @param request 待检查的 seek 请求
     */
    private fun hasCurrentContinueWatchingRequest(
        state: EpisodeState,
        request: ContinueWatchingSeekRequest,
    ): Boolean {
        // Any state other than Active, Playing and ReadyToSeek means the request no longer
        // applies.
        val activeState = state as? EpisodeState.Active ?: return false
        val playing = activeState.playback as? PlaybackState.Playing ?: return false
        val ready = playing.continueWatchingResolution as? ContinueWatchingResolution.ReadyToSeek
            ?: return false
        // The request must be the very object held in ReadyToSeek, not just an equal one, so a
        // newer request with the same fields makes this older one stale.
        return activeState.videoId == request.videoId &&
            ready.request === request &&
            playing.selection == request.selection &&
            playing.currentPlayable.getStableKey() == request.playable.getStableKey()
    }

    companion object {
        internal val PlaybackLogger: Logger = logger("VideoCachePlayback")
        private val SwitchRaceLogger: Logger = logger("SwitchRace")
        private val SwitchFixLogger: Logger = logger("SwitchFix")

        /**
         * For example, episode 3 named "Pilot" gives the tag "3:Pilot".
         */
        internal fun episodeTag(episodeName: String, episodeNumber: Int): String = "$episodeNumber:$episodeName"
    }
}
