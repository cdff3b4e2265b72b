package com.yy.myuko.shared.presentation.screen.episode

import android.content.Context
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.hooks.EpisodeViewModelThunk
import com.freeletics.jalvavo2.JalvaVoBuilder
import com.freeletics.jalvavo2.JalvaVoStateMachineFactory
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.orchestrator.EpisodeTag
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.domain.playback.di.playbackDiagnosticScopeQualifier
import com.yy.myuko.shared.domain.playback.usecase.WatchDurationTracker
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuLocalSettingsCoordinator
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuPlaybackConfigCoordinator
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDecodeModeProbe
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticCoordinator
import com.yy.myuko.shared.presentation.screen.episode.preload.PreloadEntry
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.mergePlaybackAccessRevalidationEvents
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.openani.mediamp.MediampPlayer
import kotlin.time.TimeSource

@OptIn(ExperimentalCoroutinesApi::class)
class EpisodeViewModel : StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(), KoinComponent {

    private val context: Context by inject()
    private val castPlaybackSession: CastPlaybackSession by inject()
    private val playbackDecodeModeProbe = PlaybackDecodeModeProbe()

    private val fastSkipLockState = PlayerFastSkipLockState()

    /**
     * The context is passed as a lambda, so the injected Context is resolved only when the pool
     * first asks for it.
     */
    private val playerPool = MediampPlayerPool(maxSize = 6) { context }
    private val prefetcher: PreloadPrefetcher by inject()

    /** Last known playback position per episode. */
    private val currentPositions = mutableMapOf<EpisodeTag, Long>()

    /** Resume positions kept after their players were reclaimed. */
    private val reclaimedResumePositions = mutableMapOf<String, Long>()

    /**
     * lazy defers creating the thunk until first use. The lambda captures the active player
     * position when invoked, not when created.
     */
    private val orchestrator by lazy { EpisodeViewModelThunk { captureActivePlayerPosition() } }

    internal val cacheLock = Any()
    private val preloadCache = mutableMapOf<String, PreloadEntry>()
    internal val danmakuCache = mutableMapOf<DanmakuCacheKey, List<Danmaku>>()
    /**
     * Seeded at construction so the session flow, and everything derived from it, always holds a
     * player before any episode is selected. This acquire takes one of the pool's six slots.
     */
    internal val _activePlayerSession = MutableStateFlow(
        ActivePlayerSession(
            "",
            0L,
            null,
            playerPool.acquire(""),
        ),
    )
    /**
     * Eager sharing with the seed player as the initial value lets activePlayer.value be read
     * synchronously from the first moment, as the diagnostic coordinator's lambda does.
     */
    private val _activePlayer: StateFlow<MediampPlayer> = _activePlayerSession
        .map { it.player }
        .stateIn(viewModelScope, SharingStarted.Eagerly, _activePlayerSession.value.player)
    private val activePlayer: StateFlow<MediampPlayer> = _activePlayer
    /**
     * flatMapLatest cancels the previous session's progress observation on every session switch,
     * so stale progress from a reclaimed player is never emitted. Null progress is dropped and
     * repeats are suppressed.
     */
    private val skipPlaybackProgress: Flow<SkipPlaybackProgress> = _activePlayerSession
        .flatMapLatest { session -> observeSkipPlaybackProgress(session) }
        .filterNotNull()
        .distinctUntilChanged()
    private val _preRollGateActive = MutableStateFlow(false)
    private val preRollGateActive: StateFlow<Boolean> = _preRollGateActive.asStateFlow()

    private val danmakuPlaybackConfigCoordinator = DanmakuPlaybackConfigCoordinator()

    /**
     * Property initializers and init blocks run top to bottom, so this block must stay below
     * activePlayer and danmakuPlaybackConfigCoordinator. Moved higher, it would read them before
     * they are assigned. flatMapLatest drops the old player's playbackState as soon as the active
     * player changes.
     */
    init {
        // Forward the active player's state to the danmaku config coordinator.
        activePlayer
            .flatMapLatest { player -> player.playbackState }
            .distinctUntilChanged()
            .onEach(danmakuPlaybackConfigCoordinator::onPlaybackStateChanged)
            .launchIn(viewModelScope)
    }

    val danmakuConfigState: State<DanmakuConfig> = danmakuPlaybackConfigCoordinator.effectiveConfig

    private val danmakuHostStates = mutableMapOf<String, DanmakuHostState>()

    private val loadVideoDetailWithPlayersUseCase: LoadVideoDetailWithPlayersUseCase by inject()
    private val resolveVideoStyleTagsUseCase: ResolveVideoStyleTagsUseCase by inject()
    private val loadPlayerSourcesUseCase: LoadPlayerSourcesUseCase by inject()
    private val loadInitialPlayerSourcesUseCase: LoadInitialPlayerSourcesUseCase by inject()
    private val playerConfigRepository: PlayerConfigRepository by inject()
    private val getSkipConfigurationUseCase: GetSkipConfigurationUseCase by inject()
    private val saveSkipConfigurationUseCase: SaveSkipConfigurationUseCase by inject()
    private val clearSkipConfigurationUseCase: ClearSkipConfigurationUseCase by inject()
    private val getDanmakuListUseCase: GetDanmakuListUseCase by inject()
    private val sendDanmakuUseCase: SendDanmakuUseCase by inject()
    private val deleteDanmakuUseCase: DeleteDanmakuUseCase by inject()
    private val likeDanmakuUseCase: LikeDanmakuUseCase by inject()
    private val reportDanmakuUseCase: ReportDanmakuUseCase by inject()
    private val removeCachedDanmakuByAuthorUseCase: RemoveCachedDanmakuByAuthorUseCase by inject()
    private val blockedAuthorStore: BlockedAuthorStore by inject()
    private val getDanmakuConfigUseCase: GetDanmakuConfigUseCase by inject()
    private val updateDanmakuConfigUseCase: UpdateDanmakuConfigUseCase by inject()
    private val updateDanmakuBlockedWordsUseCase: UpdateDanmakuBlockedWordsUseCase by inject()
    private val syncDanmakuConfigUseCase: SyncDanmakuConfigUseCase by inject()
    /**
     * started immediately. The config lambda reads danmakuConfigState on each call, so it sees the
     * coordinator's latest effective config, not the one present at construction.
     */
    internal val danmakuLocalSettingsCoordinator: DanmakuLocalSettingsCoordinator = DanmakuLocalSettingsCoordinator(
        updateDanmakuConfigUseCase,
        backgroundScope,
        syncDanmakuConfigUseCase,
    ) { danmakuConfigState.value }.also { it.start() }
    private val getRecommendationsUseCase: GetRecommendationsUseCase by inject()
    private val getVideoDetailEngagementUseCase: GetVideoDetailEngagementUseCase by inject()
    private val toggleLikeUseCase: ToggleLikeUseCase by inject()
    private val getEpisodeItemEngagementUseCase: GetEpisodeItemEngagementUseCase by inject()
    private val toggleEpisodeItemLikeUseCase: ToggleEpisodeItemLikeUseCase by inject()
    private val toggleFavoriteUseCase: ToggleFavoriteUseCase by inject()
    private val resolveInitialSelectionUseCase: ResolveInitialSelectionUseCase by inject()
    private val resolvePlaySourceUseCase: ResolvePlaySourceUseCase by inject()
    private val renewPlaybackSourceUseCase: RenewPlaybackSourceUseCase by inject()
    private val sourceRenewalMutex = Mutex()
    private val switchQualityUseCase: SwitchQualityUseCase by inject()
    private val reportPlaybackProgressUseCase: ReportPlaybackProgressUseCase by inject()
    private val reportWatchDurationUseCase: ReportWatchDurationUseCase by inject()
    private val observeMembershipEntitlementChangesUseCase: ObserveMembershipEntitlementChangesUseCase by inject()
    private val reportPlaybackDiagnosticUseCase: ReportPlaybackDiagnosticUseCase by inject()
    private val resolveContinueWatchingUseCase: ResolveContinueWatchingUseCase by inject()
    private val diagnosticDeviceProvider: DiagnosticDeviceProvider by inject()
    private val playbackDiagnosticSessionStore: PlaybackDiagnosticSessionStore by inject()
    private val playbackDiagnosticScope: CoroutineScope by inject(playbackDiagnosticScopeQualifier)
    /**
     * The state and player are passed as lambdas, so the coordinator reads the current values at
     * each call instead of values captured at construction.
     */
    internal val playbackDiagnosticCoordinator: PlaybackDiagnosticCoordinator = PlaybackDiagnosticCoordinator(
        playbackDiagnosticScope,
        reportPlaybackDiagnosticUseCase,
        playbackDiagnosticSessionStore,
        diagnosticDeviceProvider,
        { state.value },
        { activePlayer.value },
        playbackDecodeModeProbe,
    )
    private val deleteCachedEpisodeUseCase: DeleteCachedEpisodeUseCase by inject()
    private val adOverlay: AdOverlay by inject()
    private val adTaskRewardRunner: AdTaskRewardRunner by inject()
    internal val observeLoginStateUseCase: ObserveLoginStateUseCase by inject()

    /** Emits whenever membership entitlements or the login state change. */
    private val playbackAccessRevalidationEvents: SharedFlow<Unit> =
        mergePlaybackAccessRevalidationEvents(
            observeMembershipEntitlementChangesUseCase(),
            observeLoginStateUseCase(),
        ).shareIn(backgroundScope, SharingStarted.Eagerly, 0)

    /**
     * Seeded with the login state current at construction, before the collector below sees any
     * emission.
     */
    internal val accountSessionTracker = AccountSessionTracker(observeLoginStateUseCase.current())

    internal val watchDurationTracker = WatchDurationTracker()
    internal val watchDurationLock = Any()
    /**
     * A session id is generated and its session started as soon as the view model exists, before
     * any playback.
     */
    internal var watchSessionId: String = watchDurationTracker.newSessionId().also {
        watchDurationTracker.startSession(it)
    }
    internal var isWatchAppForeground: Boolean = true

    /**
     * A monotonic mark is unaffected by wall-clock changes, so elapsed times measured from it
     * never jump or go negative.
     */
    private val watchClockOrigin: TimeSource.Monotonic.ValueTimeMark = TimeSource.Monotonic.markNow()
    private val accountSessionObserver: Job = backgroundScope.launch {
        observeLoginStateUseCase().collect { loginState -> handleLoginStateChanged(loginState) }
    }

    private val loginOverlay: LoginOverlay by inject()
    private val adFreeIncentiveOverlay: AdFreeIncentiveOverlay by inject()

    /**
     * This is the first access of orchestrator, which creates the lazy thunk.
     */
    override val initialize: (JalvaVoStateMachineFactory<EpisodeState, EpisodeAction>) -> Unit =
        { factory -> orchestrator.handleInitialize(factory) }

    override val spec: (JalvaVoBuilder<EpisodeState, EpisodeAction>) -> Unit =
        { builder -> buildSpec(builder) }

    /** Keeps the diagnostic coordinator's snapshot in sync with the loaded episode state. */
    private val playbackDiagnosticStateObserver: Job = backgroundScope.launch {
        // Only Loaded states update the snapshot, so during other states the coordinator keeps the
        // last loaded snapshot. distinctUntilChanged skips updates when the derived snapshot is
        // equal.
        state
            .filterIsInstance<EpisodeState.Loaded>()
            .map { loaded -> loaded.playbackDiagnosticSnapshot() }
            .distinctUntilChanged()
            .collect(playbackDiagnosticCoordinator::updateSnapshot)
    }
}
