package com.yy.myuko.shared.presentation.screen.episode

import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.system.launchInBackground
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticCoordinator
import com.yy.myuko.shared.presentation.screen.episode.preload.PreloadEntry
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.startPlaybackStateMachineForActive
import com.yy.myuko.shared.presentation.screen.episode.statemachine.startPlayCatalogLoadingForActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import org.koin.core.component.KoinComponent
import org.openani.mediamp.PlaybackState

// Episode presentation state orchestrator.
class EpisodeViewModel(
    private val playerPool: MediampPlayerPool,
    private val playbackAccessRevalidationEvents: SharedFlow<Unit>,
) : StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(),
    KoinComponent {
    // Guards preloadCache, danmakuCache and danmakuHostStates.
    private val cacheLock = Any()

    // Preloaded sources keyed by episodeTag.
    private val preloadCache = mutableMapOf<String, PreloadEntry>()
    private val danmakuCache = mutableMapOf<DanmakuCacheKey, List<Danmaku>>()
    private val _preRollGateActive = MutableStateFlow(false)
    private val danmakuHostStates = mutableMapOf<String, DanmakuHostState>()
    private val playbackDiagnosticCoordinator = PlaybackDiagnosticCoordinator()

    override val spec =
        spec {
            inState<EpisodeState.Active> {
                condition({ active ->
                    val castRequest = active.castRequest
                    // A cast request is acted on only while it is current for this Active state. A
                    // stale request never re-triggers castRequestOnEnter.
                    castRequest != null && castRequest.isCurrentFor(active)
                }) {
                    onEnter { state -> castRequestOnEnter(state) }
                }

                // --- When subscriptions ---

                condition({ it.videoDetail is VideoDetailState.Success }) {
                    // This block restarts when either the load epoch or the pending style-tag
                    // detail id changes. A missing pending detail contributes null to the pair.
                    untilIdentityChanges({ state -> state.loadEpoch to state.pendingStyleTagDetail?.id }) {
                        onEnter { state -> loadEpochOnEnter(state) }
                    }
                }

                condition({ it.playCatalog is PlayCatalogState.Loading }) {
                    startPlayCatalogLoadingForActive(
                        loadPlayerSourcesUseCase,
                        loadInitialPlayerSourcesUseCase,
                        { result -> onPlayCatalogLoaded(result) },
                        {
                            // Dispatchers.Main.immediate runs the surface reset inline when
                            // already on the main thread and posts it otherwise.
                            launchInBackground(Dispatchers.Main.immediate) {
                                PlayerSurfaceController.reset()
                            }
                            // Episode tags hold only the episode name and number, so a reloaded
                            // catalog can reuse the same tags. The caches are wiped here so stale
                            // entries from the previous catalog cannot match.
                            synchronized(cacheLock) {
                                preloadCache.clear()
                                danmakuCache.clear()
                                danmakuHostStates.clear()
                            }
                        },
                    )
                }

                condition({ it.currentCatalog != null }) {
                    // Changing activePlayerCode, for example through a codec line switch, tears
                    // down and restarts the whole playback state machine.
                    untilIdentityChanges({ it.activePlayerCode }) {
                        // The currentCatalog!! accessor passed below depends on the enclosing
                        // condition that currentCatalog is non-null.
                        startPlaybackStateMachineForActive(
                            resolveInitialSelectionUseCase,
                            resolvePlaySourceUseCase,
                            switchQualityUseCase,
                            reportPlaybackProgressUseCase,
                            resolveContinueWatchingUseCase,
                            playbackDiagnosticSessionStore,
                            { it.currentCatalog!! },
                            { state.value.isPreloadEnabled },
                            { awaitPlaybackReady() },
                            { awaitPreRollFinished() },
                            playbackDiagnosticCoordinator::recordPlaybackAttempt,
                            ::emitPlaybackEffect,
                            { gateActive -> _preRollGateActive.value = gateActive },
                            { ratio, aspectRatioMode ->
                                launchInBackground(Dispatchers.Main.immediate) {
                                    PlayerSurfaceController.setAspectRatio(ratio, aspectRatioMode)
                                }
                            },
                            ::preloadNextEpisode,
                            ::cancelPreload,
                            { episodeName, episodeNum ->
                                playerPool.getLoadedPlayable(episodeTag(episodeName, episodeNum))
                            },
                            { episodeName, episodeNum ->
                                val tag = episodeTag(episodeName, episodeNum)
                                // Only resolved entries are returned. Any other PreloadEntry kind
                                // reads as null.
                                synchronized(cacheLock) {
                                    (preloadCache[tag] as? PreloadEntry.Resolved)?.source
                                }
                            },
                            { episodeName, episodeNum, source ->
                                synchronized(cacheLock) {
                                    // This replaces whatever entry the tag already had.
                                    preloadCache[episodeTag(episodeName, episodeNum)] = PreloadEntry.Resolved(source)
                                }
                            },
                            {
                                // The keys are copied and the map is cleared under cacheLock, but
                                // the pool calls run after the lock is released, so cacheLock is
                                // never held while calling into playerPool.
                                val tags =
                                    synchronized(cacheLock) {
                                        val keys = preloadCache.keys.toList()
                                        preloadCache.clear()
                                        keys
                                    }
                                // This iterates the copied key list, so later writes to
                                // preloadCache cannot change which pool entries are cleared here.
                                for (tag in tags) {
                                    playerPool.clearLoadedPlayable(tag)
                                }
                            },
                            { episodeName, episodeNum ->
                                val player = playerPool.peek(episodeTag(episodeName, episodeNum))
                                // A tag with no pooled player reads as false, not as an error.
                                player?.playbackState?.value == PlaybackState.ERROR
                            },
                            { episodeName, episodeNum ->
                                val tag = episodeTag(episodeName, episodeNum)
                                // The cache entry and the pooled playable are both dropped, so a
                                // later lookup for this tag finds neither.
                                synchronized(cacheLock) {
                                    preloadCache.remove(tag)
                                }
                                playerPool.clearLoadedPlayable(tag)
                                PlaybackLogger.w {
                                    "event=discard_stale_preloaded videoId=" +
                                        "${(state.value as? EpisodeState.Active)?.videoId} episodeNum=$episodeNum"
                                }
                            },
                            { durationMs ->
                                launchInBackground(Dispatchers.Main.immediate) {
                                    PlayerSurfaceController.setDurationMs(durationMs)
                                }
                            },
                            ::onPlaybackCompleted,
                            ::reportPlaybackFailure,
                            ::onPlaybackSourceResolved,
                            { awaitScreenActive() },
                            playbackAccessRevalidationEvents,
                            ::revalidatePlaybackAccess,
                            { retry -> dispatchAction(EpisodeAction.InternalPlaybackLoginRequired(retry)) },
                            { request -> dispatchAction(EpisodeAction.InternalPlaybackLoginRetryFinished(request)) },
                            { dispatchAction(EpisodeAction.NextEpisode) },
                            { request ->
                                val active = state.value as? EpisodeState.Active
                                // A login dispatch needs an Active state, an active screen, and a
                                // recovery state that accepts this request. Otherwise the result
                                // is false.
                                active != null &&
                                    active.isScreenActive &&
                                    active.playbackLoginRecovery.canDispatch(request)
                            },
                            ::requestPlaybackLogin,
                            { (state.value as? EpisodeState.Active)?.codecLineAutoSwitched == true },
                            {
                                // Picks the first available player code other than the active one.
                                val active = state.value as? EpisodeState.Active
                                // This returns null when there is no successful detail, no player
                                // code list, or no code other than the active one.
                                val detail = (active?.videoDetail as? VideoDetailState.Success)?.detail
                                if (active != null && detail != null) {
                                    // List order decides which line is tried next.
                                    detail.availablePlayerCodes?.firstOrNull { code ->
                                        code != active.activePlayerCode
                                    }
                                } else {
                                    null
                                }
                            },
                            { code -> dispatchAction(EpisodeAction.InternalCodecLineSwitch(code)) },
                        )
                    }
                }

                // Danmaku runs for every Active state, outside the conditions above. Blocked
                // authors are read for the current account each time.
                startDanmakuForActive(
                    { blockedAuthorStore.snapshot(currentAccountId()) },
                    { it.videoId },
                )
            }
        }

    /**
     * The tag puts the number first, so episodeTag("Finale", 12) gives "12:Finale". Two episodes
     * with the same name and number get the same tag.
     */
    companion object {
        internal val PlaybackLogger: Logger = logger("VideoCachePlayback")

        // Key shared by the preload cache and the player pool.
        internal fun episodeTag(
            episodeName: String,
            episodeNum: Int,
        ): String = "$episodeNum:$episodeName"
    }
}
