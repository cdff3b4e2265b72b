package com.yy.myuko.shared.presentation.screen.episode

import androidx.compose.runtime.State
import com.freeletics.jalvavo2.JalvaVoBuilder
import com.freeletics.jalvavo2.JalvaVoStateMachineFactory
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.orchestrator.EpisodeTag
import com.yy.myuko.feature.videoplayer.orchestrator.PlayerOrchestrator
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticCoordinator
import com.yy.myuko.shared.presentation.screen.episode.preload.PreloadEntry
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.koin.core.component.KoinComponent
import org.openani.mediamp.MediampPlayer

class EpisodeViewModel :
    StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(),
    KoinComponent {
    internal val fastSkipLockState = PlayerFastSkipLockState()
    val playerPool: MediampPlayerPool
    internal val currentPositions: MutableMap<EpisodeTag, Long>
    internal val orchestrator: PlayerOrchestrator by lazy {
        PlayerOrchestrator(
            playerPool = playerPool,
            currentPositions = currentPositions,
        )
    }
    private val cacheLock = Any()
    internal val preloadCache = mutableMapOf<String, PreloadEntry>()
    private val danmakuCache = mutableMapOf<DanmakuCacheKey, List<Danmaku>>()
    private val _activePlayerSession = MutableStateFlow(ActivePlayerSession())
    /**
     * Eagerly sharing keeps value current from construction; it is null until the first session is
     * mapped.
     */
    val activePlayer: StateFlow<MediampPlayer?> =
        _activePlayerSession
            .map { session -> session.player }
            .stateIn(backgroundScope, SharingStarted.Eagerly, null)
    val preRollGateActive: StateFlow<Boolean> =
        _activePlayerSession
            .map { session -> session.prerollActive }
            .stateIn(backgroundScope, SharingStarted.Eagerly, false)
    private val danmakuConfigState: State<DanmakuConfig>
    private val danmakuHostStates = mutableMapOf<String, DanmakuHostState>()
    private val playbackDiagnosticCoordinator: PlaybackDiagnosticCoordinator
    private val accountSessionTracker: AccountSessionTracker
    override val initialize: (JalvaVoStateMachineFactory<EpisodeState, EpisodeAction>) -> Unit
    override val spec: (JalvaVoBuilder<EpisodeState, EpisodeAction>) -> Unit
    private val playbackDiagnosticStateObserver: Job

    // Preloads the episodes next to the one currently playing in the selected catalog.
    private suspend fun triggerAdjacentPreload(
        state: EpisodeState.Active,
        force: Boolean,
    ) {
        val playback = state.playback as? PlaybackState.Playing ?: return
        val catalog = state.currentCatalog ?: return
        val selection = playback.selection
        val quality = playback.selectedQuality.quality
        val episodes = catalog.getEpisodes(selection.playerCode)
        val currentIndex = episodes.indexOfFirst { it.episodeName == selection.episodeName }
        // If the selected episode is not in the catalog list for this player code, nothing is
        // preloaded.
        if (currentIndex < 0) return
        val accountSession = state.danmaku.accountSession
        // supervisorScope keeps one failed neighbour preload from cancelling the other, and
        // suspends until both launched preloads finish.
        supervisorScope {
            // Next episode first, then previous. At either end of the list getOrNull yields null
            // and listOfNotNull drops it, so a first or last episode preloads only one neighbour.
            listOfNotNull(
                episodes.getOrNull(currentIndex + 1),
                episodes.getOrNull(currentIndex - 1),
            ).forEach { adjacentEpisode ->
                launch {
                    runCatching {
                        val episodeTag = episodeTag(adjacentEpisode.episodeName, adjacentEpisode.episodeNum)
                        // The pool lookup and the clip check run under cacheLock. A neighbour is
                        // skipped only when a pooled player exists for its tag and its controller
                        // reports isClipped.
                        val hasWarmPool =
                            synchronized(cacheLock) {
                                val pooled = playerPool.peek(episodeTag)
                                pooled != null && orchestrator.getPlayerController(pooled).isClipped
                            }
                        if (hasWarmPool) return@launch
                        val success =
                            getPreparePlaybackUseCase().invoke(
                                videoId = state.videoId,
                                title = state.title,
                                coverUrl = state.coverUrl,
                                playerCode = selection.playerCode,
                                episodeNum = adjacentEpisode.episodeNum,
                                episodeName = adjacentEpisode.episodeName,
                                selectedQuality = quality,
                                downloadSource = selection.downloadSource,
                                forceRefresh = force,
                            ).isSuccess
                        if (success) {
                            logger.v { "adjacentPreloaded=${adjacentEpisode.episodeName}" }
                        }
                    }.onFailure { exception ->
                        if (exception is CancellationException) {
                            // runCatching also catches cancellation, so it is rethrown here;
                            // otherwise cancelling the enclosing scope would be logged as a
                            // preload failure instead of stopping the coroutine.
                            throw exception
                        }
                        logger.w(exception) { "adjacentPreloadFailed=${adjacentEpisode.episodeName}" }
                    }
                }
            }
        }
    }

    // Removes the given danmaku and, if an author is given, all of that author's danmaku
    // from the cached lists of the current account session.
    private fun updateCurrentDanmakuCacheAfterReport(
        danmakuId: String,
        authorId: String?,
    ) {
        // The session snapshot is taken once. Only cache entries keyed to that session are pruned,
        // and other sessions' lists are left as they were.
        val accountSession = accountSessionTracker.snapshot()
        synchronized(cacheLock) {
            // filter copies the matching keys into a list first, so the map is written only after
            // iteration over its key set ends.
            danmakuCache.keys
                .filter { key -> key.accountSession == accountSession }
                .forEach { key ->
                    val current = danmakuCache[key] ?: return@forEach
                    danmakuCache[key] =
                        current.filterNot { danmaku ->
                            danmaku.id == danmakuId ||
                                (authorId != null && danmaku.author == authorId)
                        }
                }
        }
    }

    /**
     * Returns a key only when the given player is both the active session's player and the pooled
     * player for the selected episode's tag.
     */
    internal fun activeEpisodeKeyForPlayerOrNull(player: MediampPlayer): EpisodeKey? {
        val state = state.value as? EpisodeState.Active ?: return null
        val selection = state.playback.selection ?: return null
        val tag = episodeTag(selection.episodeName, selection.episodeNum)
        val session = _activePlayerSession.value
        return matchingPlaybackEpisodeKeyOrNull(
            state.videoId,
            selection,
            session.episodeTag,
            session.player === player && playerPool.peek(tag) === player,
        )
    }

    fun getDanmakuHostState(
        episodeName: String,
        episodeNum: Int,
    ): DanmakuHostState {
        val episodeTag = episodeTag(episodeName, episodeNum)
        // getOrPut under cacheLock gives concurrent callers the same host state for one episode
        // tag.
        synchronized(cacheLock) {
            return danmakuHostStates.getOrPut(episodeTag) {
                DanmakuHostState(danmakuConfigState)
            }
        }
    }

    public override fun onCleared() {
        playbackDiagnosticStateObserver.cancel()
        playbackDiagnosticCoordinator.close()
        super.onCleared()
        (state.value as? EpisodeState.Active)?.let { activeState ->
            MainScope().launch {
                getPlayerConfigRepository().clearVideoConfig(videoId = activeState.videoId)
            }
        }
        orchestrator.close()
        playerPool.releaseAll()
    }

    internal fun removeDanmakuByAuthor(
        accountId: String,
        authorId: String,
    ) {
        // No-op for blank ids or when the given account is not the current one. Nothing is
        // recorded, dispatched or pruned then.
        if (accountId.isBlank() || authorId.isBlank() || currentAccountId() != accountId) return
        getBlockedAuthorStore().record(accountId, authorId)
        dispatchAction(EpisodeAction.InternalRemoveDanmakuByAuthor(authorId))
        updateCurrentDanmakuCacheAfterReport(
            danmakuId = "",
            authorId = authorId,
        )
        // Local snapshot cleanup runs asynchronously. By then the block is already recorded and
        // in-memory state pruned, so a failure here is only logged.
        backgroundScope.launch {
            getRemoveCachedDanmakuByAuthorUseCase()
                .invoke(
                    accountId = accountId,
                    authorId = authorId,
                ).onLeft { error ->
                    logger.w {
                        "拉黑已生效，但本地弹幕快照清理失败: " +
                            "authorId=$authorId, error=${error.message}"
                    }
                }
        }
    }

    companion object {
        internal val PlaybackLogger = logger("VideoCachePlayback")

        /**
         * Number first keeps same-named episodes distinct, e.g. episodeNum 3 and name "EP03" give
         * "3:EP03".
         */
        internal fun episodeTag(
            episodeName: String,
            episodeNum: Int,
        ): String = "$episodeNum:$episodeName"
    }
}
