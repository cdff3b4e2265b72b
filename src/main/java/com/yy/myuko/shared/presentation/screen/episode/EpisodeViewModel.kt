/*
 * Runs the episode player screen as a FlowRedux state machine and joins it to a pool of media
 * players. Actions enter through invoke. The spec sends each one to a reducer or helper object
 * that receives this view model, and the sub-machines for playback, danmaku, skip, screen mode and
 * picture-in-picture run inside the Active state. _activePlayerSession records which pooled player
 * shows which episode tag under which generation; stale callbacks, seeks and reports are checked
 * against it before they act. cacheLock guards the preload cache, the danmaku caches and the
 * danmaku hosts, and watchDurationLock guards the watch-time session. The top-level functions at
 * the end compute duration, skip-progress and cast-media values without touching view-model state.
 */
package com.yy.myuko.shared.presentation.screen.episode

import android.content.Context
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import co.touchlab.kermit.Logger
import com.freeletics.flowredux2.BaseBuilder
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ConditionBuilder
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.IdentityBuilder
import com.freeletics.flowredux2.InStateBuilder
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.api.interceptor.SilentApi
import com.yy.myuko.api.interceptor.SilentScope
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.system.launchInBackground
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.feature.advertising.ActivityHolder
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.videoplayer.data.DownloadSpeed
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkDiagnostics
import com.yy.myuko.feature.videoplayer.orchestrator.EpisodeTag
import com.yy.myuko.feature.videoplayer.orchestrator.PlayerOrchestrator
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.PlaybackSourceRewriter
import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult
import com.yy.myuko.feature.videoplayer.player.bindPlayable
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.feature.videoplayer.prefetch.Prefetcher
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.feature.videoplayer.ui.pip.createPipController
import com.yy.myuko.shared.domain.ad.AdOrientation
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSlot
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.usecase.ObserveLoginStateUseCase
import com.yy.myuko.shared.domain.cache.usecase.DeleteCachedEpisodeUseCase
import com.yy.myuko.shared.domain.cast.CastMedia
import com.yy.myuko.shared.domain.cast.CastOnlineMedia
import com.yy.myuko.shared.domain.cast.CastPlaybackSession
import com.yy.myuko.shared.domain.cast.toCastLocalMediaOrNull
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.domain.danmaku.usecase.DeleteDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.GetDanmakuConfigUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.GetDanmakuListUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.LikeDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.RemoveCachedDanmakuByAuthorUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.ReportDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.SendDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.SyncDanmakuConfigUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuBlockedWordsUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuConfigUseCase
import com.yy.myuko.shared.domain.engagement.usecase.GetVideoDetailEngagementUseCase
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.episode.usecase.GetEpisodeItemEngagementUseCase
import com.yy.myuko.shared.domain.episode.usecase.ToggleEpisodeItemLikeUseCase
import com.yy.myuko.shared.domain.episode.usecase.ToggleLikeUseCase
import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase
import com.yy.myuko.shared.domain.home.usecase.GetRecommendationsUseCase
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.login.LoginOverlay
import com.yy.myuko.shared.domain.membership.usecase.ObserveMembershipEntitlementChangesUseCase
import com.yy.myuko.shared.domain.playback.PlayerConfigRepository
import com.yy.myuko.shared.domain.playback.di.playbackDiagnosticScopeQualifier
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailure
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource
import com.yy.myuko.shared.domain.playback.usecase.ClearSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.GetSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.LoadInitialPlayerSourcesUseCase
import com.yy.myuko.shared.domain.playback.usecase.LoadPlayerSourcesUseCase
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore
import com.yy.myuko.shared.domain.playback.usecase.RenewPlaybackSourceUseCase
import com.yy.myuko.shared.domain.playback.usecase.ReportPlaybackDiagnosticUseCase
import com.yy.myuko.shared.domain.playback.usecase.ReportPlaybackProgressUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolveContinueWatchingUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolveInitialSelectionUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase
import com.yy.myuko.shared.domain.playback.usecase.SaveSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.SwitchQualityUseCase
import com.yy.myuko.shared.domain.playback.usecase.WatchDurationTracker
import com.yy.myuko.shared.domain.playhistory.model.SavePlayHistoryInput
import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import com.yy.myuko.shared.domain.report.ContentReportResult
import com.yy.myuko.shared.domain.video.error.VideoError
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.usecase.LoadVideoDetailWithPlayersUseCase
import com.yy.myuko.shared.domain.video.usecase.ResolveVideoStyleTagsUseCase
import com.yy.myuko.shared.domain.welfare.usecase.ReportWatchDurationUseCase
import com.yy.myuko.shared.domain.welfare.usecase.WatchDurationAccountSession
import com.yy.myuko.shared.presentation.ad.AdTaskRewardRunner
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuLocalSettingsCoordinator
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuPlaybackConfigCoordinator
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDecodeModeProbe
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticCoordinator
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.observePlaybackDiagnosticNetworkType
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.playbackDiagnosticFirstFrameIdentity
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.toPlaybackDiagnosticSessionKey
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.toPlaybackDiagnosticSnapshot
import com.yy.myuko.shared.presentation.screen.episode.mapper.toDomain
import com.yy.myuko.shared.presentation.screen.episode.mapper.toMessage
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import com.yy.myuko.shared.presentation.screen.episode.preload.PreloadEntry
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuEffect
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.startDanmakuStateMachineForActive
import com.yy.myuko.shared.presentation.screen.episode.statemachine.installAdGatePlaybackCoordinator
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipEffect
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.startPipStateMachineForActive
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.holdsProgressOf
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.installPlaybackLoginRecovery
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.mergePlaybackAccessRevalidationEvents
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.startPlaybackStateMachineForActive
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.ScreenModeEffect
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.startScreenModeStateMachine
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackProgress
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.startSkipStateMachineForActive
import com.yy.myuko.shared.presentation.screen.episode.statemachine.startPlayCatalogLoadingForActive
import com.yy.myuko.shared.presentation.screen.episode.statemachine.startVideoDetailLoadingForActive
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.PlaybackSpeed
import org.openani.mediamp.features.VideoAspectRatio
import org.openani.mediamp.PlaybackState as MediampPlaybackState

/**
 * The episode (player) screen's view model: it opens a video, loads its detail and line
 * catalogue, passes the interstitial gate, runs the playback, danmaku, skip and screen-mode
 * machines, binds the resolved source to a pooled player and reports progress, watch time and
 * diagnostics.
 *
 * Dependencies use Koin's lazy inject, so each one is resolved on first access rather than at
 * construction.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class EpisodeViewModel : StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(), KoinComponent {

    internal var adFreeIncentiveJob: Job? = null

    /**
     * launchPauseAd cancels this job before it starts a new one, so at most one pause-ad request
     * started by that method runs at any time.
     */
    internal var pauseAdJob: Job? = null

    /**
     * launchRemoteMerge cancels the job held here before it stores a new one, so only the most
     * recently requested remote detail merge can still finish.
     */
    private var remoteMergeJob: Job? = null

    /**
     * The last successful source renewal. It is read and written only while sourceRenewalMutex is
     * held. A renewal for the same tag, generation and playlist URL within 6000 ms of it returns
     * early and does not call the renewal use case again.
     */
    private var sourceRenewalCooldown: SourceRenewalCooldown? = null

    // 观看会话的视频 ID
    internal var watchSessionVideoId: String? = null

    /**
     * Used to observe the network type while Active, and as the fallback when the
     * picture-in-picture controller finds no current activity in ActivityHolder.
     */
    private val context: Context by inject()

    internal val castPlaybackSession: CastPlaybackSession by inject()

    // 解码模式采样状态
    private val playbackDecodeModeProbe = PlaybackDecodeModeProbe()

    internal val fastSkipLockState = PlayerFastSkipLockState()

    /**
     * Each pooled player is resolved from Koin and attached to the decode-mode probe. The pool
     * keeps at most six players.
     */
    val playerPool: MediampPlayerPool = MediampPlayerPool(maxSize = 6) {
        // The view model's coroutine context is passed as a Koin parameter, so the player's work
        // is tied to that context.
        val player = getKoin().get<MediampPlayer> { parametersOf(viewModelScope.coroutineContext) }
        // The player is attached before it is returned, so the decode-mode probe sees each pooled
        // player from its first use.
        playbackDecodeModeProbe.attach(player)
        player
    }

    /**
     * Used only as a constructor argument of the orchestrator.
     */
    private val prefetcher: Prefetcher by inject()

    /** Last known playback position per episode. */
    internal val currentPositions: MutableMap<EpisodeTag, Long> = mutableMapOf()

    /** 被回收播放器的续播位置，按集数 tag 记录。 */
    private val reclaimedResumePositions: MutableMap<String, Long> = mutableMapOf()

    /**
     * Created on first access, so the orchestrator is not built unless something asks for it.
     * The positions it persists for demoted players land in [currentPositions].
     */
    internal val orchestrator: PlayerOrchestrator by lazy {
        // The orchestrator shares the same pool and scope as this view model. Its callback stores
        // a demoted player's position under its EpisodeTag in currentPositions.
        PlayerOrchestrator(
            scope = viewModelScope,
            pool = playerPool,
            prefetcher = prefetcher,
        ) { tag, positionMs -> currentPositions[tag] = positionMs }
    }

    // Guards preloadCache, danmakuCache and danmakuHostStates.
    internal val cacheLock = Any()

    /**
     * Keyed by episode tag. A Resolved entry caches a source to play. A Failed entry makes
     * resolveAdjacentSource skip that tag until the cache is cleared or the entry is removed.
     */
    internal val preloadCache: MutableMap<String, PreloadEntry> = mutableMapOf()

    /**
     * Each key carries an account session. updateCurrentDanmakuCacheAfterReport edits only the
     * entries whose session equals the current snapshot and leaves the others untouched.
     */
    internal val danmakuCache: MutableMap<DanmakuCacheKey, List<Danmaku>> = mutableMapOf()

    /**
     * Starts with an empty tag, generation 0, no playable key, and a player acquired for the empty
     * tag, so activePlayer has a value before any episode plays. The first setActivePlayerSession
     * call for a real tag bumps the generation to 1.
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
     * Eager sharing with the session's player as the initial value makes _activePlayer.value
     * readable synchronously. The diagnostic coordinator's position and player lambdas rely on
     * that.
     */
    private val _activePlayer: StateFlow<MediampPlayer> = _activePlayerSession
        .map { it.player }
        .stateIn(viewModelScope, SharingStarted.Eagerly, _activePlayerSession.value.player)
    val activePlayer: StateFlow<MediampPlayer> = _activePlayer

    /**
     * flatMapLatest switches to each new session's position and media properties. Sessions whose
     * progress does not match become null and are dropped, and repeats of an equal progress value
     * are skipped.
     */
    private val skipPlaybackProgress: Flow<SkipPlaybackProgress> = _activePlayerSession
        .flatMapLatest { session -> observeSkipPlaybackProgress(session) }
        .filterNotNull()
        .distinctUntilChanged()

    /**
     * Written only by the playback machine's onPreRollGateActive callback in
     * runPlaybackStateMachine.
     */
    private val _preRollGateActive = MutableStateFlow(false)

    /**
     * True while the pre-roll overlay is the active player display path.
     */
    val preRollGateActive: StateFlow<Boolean> = _preRollGateActive.asStateFlow()

    private val danmakuPlaybackConfigCoordinator = DanmakuPlaybackConfigCoordinator()

    /**
     * Property initializers and init blocks run top to bottom, so this block must stay below
     * activePlayer and danmakuPlaybackConfigCoordinator. Moved higher, it would read them before
     * they are assigned. flatMapLatest drops the old player's speed as soon as the active player
     * changes.
     */
    init {
        // Forward the active player's speed to the danmaku config coordinator.
        activePlayer
            .flatMapLatest { player -> flow { PlaybackSpeedFlow().invoke(this, player) } }
            .distinctUntilChanged()
            .onEach(PlaybackSpeedUpdater(danmakuPlaybackConfigCoordinator)::invoke)
            .launchIn(viewModelScope)
    }

    /**
     * Each DanmakuHostState made in getDanmakuHostState is given this same State, so a config
     * change reaches every host at once.
     */
    val danmakuConfigState: State<DanmakuConfig> = danmakuPlaybackConfigCoordinator.effectiveConfig

    /**
     * One host per episode tag, created on demand and guarded by cacheLock. It is cleared together
     * with the other two caches whenever the play catalog loads.
     */
    private val danmakuHostStates: MutableMap<String, DanmakuHostState> = mutableMapOf()

    private val loadVideoDetailWithPlayersUseCase: LoadVideoDetailWithPlayersUseCase by inject()
    internal val resolveVideoStyleTagsUseCase: ResolveVideoStyleTagsUseCase by inject()
    private val loadPlayerSourcesUseCase: LoadPlayerSourcesUseCase by inject()
    private val loadInitialPlayerSourcesUseCase: LoadInitialPlayerSourcesUseCase by inject()
    private val playerConfigRepository: PlayerConfigRepository by inject()
    private val getSkipConfigurationUseCase: GetSkipConfigurationUseCase by inject()
    private val saveSkipConfigurationUseCase: SaveSkipConfigurationUseCase by inject()
    private val clearSkipConfigurationUseCase: ClearSkipConfigurationUseCase by inject()
    internal val getDanmakuListUseCase: GetDanmakuListUseCase by inject()
    internal val sendDanmakuUseCase: SendDanmakuUseCase by inject()
    internal val deleteDanmakuUseCase: DeleteDanmakuUseCase by inject()
    internal val likeDanmakuUseCase: LikeDanmakuUseCase by inject()
    internal val reportDanmakuUseCase: ReportDanmakuUseCase by inject()
    private val removeCachedDanmakuByAuthorUseCase: RemoveCachedDanmakuByAuthorUseCase by inject()
    internal val blockedAuthorStore: BlockedAuthorStore by inject()
    private val getDanmakuConfigUseCase: GetDanmakuConfigUseCase by inject()
    private val updateDanmakuConfigUseCase: UpdateDanmakuConfigUseCase by inject()
    private val updateDanmakuBlockedWordsUseCase: UpdateDanmakuBlockedWordsUseCase by inject()
    private val syncDanmakuConfigUseCase: SyncDanmakuConfigUseCase by inject()

    /**
     * This reads the injected use cases declared above, whose delegates are already set up at this
     * point, so it must stay below them. The coordinator is started during construction, and its
     * errors reach the screen as messages through onDanmakuLocalSettingsError.
     */
    internal val danmakuLocalSettingsCoordinator: DanmakuLocalSettingsCoordinator = DanmakuLocalSettingsCoordinator(
        updateDanmakuConfigUseCase,
        backgroundScope,
        syncDanmakuConfigUseCase,
        ::onDanmakuLocalSettingsError,
    ).also { it.start() }

    internal val getRecommendationsUseCase: GetRecommendationsUseCase by inject()
    internal val getVideoDetailEngagementUseCase: GetVideoDetailEngagementUseCase by inject()
    internal val toggleLikeUseCase: ToggleLikeUseCase by inject()
    internal val getEpisodeItemEngagementUseCase: GetEpisodeItemEngagementUseCase by inject()
    internal val toggleEpisodeItemLikeUseCase: ToggleEpisodeItemLikeUseCase by inject()
    internal val toggleFavoriteUseCase: ToggleFavoriteUseCase by inject()
    private val resolveInitialSelectionUseCase: ResolveInitialSelectionUseCase by inject()
    internal val resolvePlaySourceUseCase: ResolvePlaySourceUseCase by inject()
    private val renewPlaybackSourceUseCase: RenewPlaybackSourceUseCase by inject()

    /**
     * Serialises renewPlaybackSource, so the cooldown check, the renewal call and the cooldown
     * update happen together for one failure at a time.
     */
    private val sourceRenewalMutex = Mutex()
    private val switchQualityUseCase: SwitchQualityUseCase by inject()
    private val reportPlaybackProgressUseCase: ReportPlaybackProgressUseCase by inject()
    private val reportWatchDurationUseCase: ReportWatchDurationUseCase by inject()
    private val observeMembershipEntitlementChangesUseCase: ObserveMembershipEntitlementChangesUseCase by inject()
    private val reportPlaybackDiagnosticUseCase: ReportPlaybackDiagnosticUseCase by inject()
    private val resolveContinueWatchingUseCase: ResolveContinueWatchingUseCase by inject()
    private val diagnosticDeviceProvider: DeviceProvider by inject()
    private val playbackDiagnosticSessionStore: PlaybackDiagnosticSessionStore by inject()

    /**
     * Looked up with a qualifier. Diagnostic work launched by the coordinator runs in this scope,
     * not in viewModelScope.
     */
    private val playbackDiagnosticScope: CoroutineScope by inject(playbackDiagnosticScopeQualifier)

    /**
     * The last two lambdas read _activePlayer.value each time they are called, so the coordinator
     * always sees the current player and position rather than the ones present at construction.
     */
    internal val playbackDiagnosticCoordinator: PlaybackDiagnosticCoordinator = PlaybackDiagnosticCoordinator(
        playbackDiagnosticScope,
        reportPlaybackDiagnosticUseCase,
        playbackDiagnosticSessionStore,
        diagnosticDeviceProvider,
        { _activePlayer.value },
        { _activePlayer.value.currentPositionMillis.value },
        playbackDecodeModeProbe,
    )
    internal val deleteCachedEpisodeUseCase: DeleteCachedEpisodeUseCase by inject()
    internal val adOverlay: RewardedAdOverlay by inject()
    internal val adTaskRewardRunner: AdTaskRewardRunner by inject()
    internal val observeLoginStateUseCase: ObserveLoginStateUseCase by inject()

    /** Emits whenever membership entitlements or the login state change. */
    private val playbackAccessRevalidationEvents: SharedFlow<Unit> =
        mergePlaybackAccessRevalidationEvents(
            observeMembershipEntitlementChangesUseCase(),
            observeLoginStateUseCase(),
        ).shareIn(backgroundScope, SharingStarted.Eagerly, 0)

    /**
     * Seeded with the login state current at construction. Its snapshots tag watch-time reports
     * and danmaku caches with the account they were produced under.
     */
    internal val accountSessionTracker = AccountSessionTracker(observeLoginStateUseCase.current())

    /**
     * Every call on it in this class happens while watchDurationLock is held.
     */
    internal val watchDurationTracker = WatchDurationTracker()

    /**
     * Guards watchSessionId, watchSessionVideoId and the tracker, so a flush and a sample never
     * interleave.
     */
    internal val watchDurationLock = Any()

    /**
     * A session exists from construction on. sampleWatchDuration replaces it when a foreground
     * sample sees a video other than watchSessionVideoId, which starts out null.
     */
    internal var watchSessionId: String = watchDurationTracker.newSessionId().also {
        watchDurationTracker.startSession(it)
    }
    /**
     * sampleWatchDuration counts time as foreground only when this and the state's isScreenActive
     * are both true.
     */
    internal var isWatchAppForeground: Boolean = true

    /**
     * Every time value handed to the tracker is milliseconds elapsed since this monotonic mark, so
     * changes to the wall clock do not move them.
     */
    private val watchClockOrigin: TimeSource.Monotonic.ValueTimeMark = TimeSource.Monotonic.markNow()

    /** Follows the login state: a new account starts a new watch session and danmaku cache. */
    private val accountSessionObserver: Job = backgroundScope.launch {
        // The collector receives this view model, so it can act on the tracker, the watch session
        // and the danmaku state when the login state emits.
        observeLoginStateUseCase().collect(AccountSessionCollector(this@EpisodeViewModel))
    }

    internal val loginOverlay: LoginOverlay by inject()
    internal val adFreeIncentiveOverlay: AdFreeIncentiveOverlay by inject()

    /**
     * The first state is Idle. Its danmaku state already holds the account session current at that
     * moment.
     */
    override val initialize: FlowReduxStateMachineFactory<EpisodeState, EpisodeAction>.() -> Unit = {
        initializeWith {
            EpisodeState.Idle(
                danmaku = DanmakuState(accountSession = accountSessionTracker.snapshot()),
            )
        }
    }

    /**
     * Handlers are grouped by state: ad gating and playback-intent actions in Active, load and
     * screen-mode handling in every state, account-session changes in Idle, and the rest of the
     * Active work in loadWhileActive.
     */
    override val spec: FlowReduxBuilder<EpisodeState, EpisodeAction>.() -> Unit = {
        inState<EpisodeState.Active> {
            observePreferenceFlows()
            // Detail loaded and no ad gate pending.
            condition({
                // The interstitial reducer runs only on entering this condition, that is, when
                // detail success, an active screen and an Idle gate first hold together.
                it.isScreenActive && it.videoDetail is VideoDetailState.Success &&
                    it.adGate == AdGatePhase.Idle
            }) {
                // A new reducer object is built per entry and given this view model and the
                // current changeable state.
                onEnter { InterstitialAdReducer(this@EpisodeViewModel)(this) }
            }
            // Detail loaded and the interstitial ad has been shown.
            condition({
                // Reached once the interstitial reducer has moved the gate to InterstitialDone, so
                // the ad-free incentive follows the interstitial and never comes before it.
                it.isScreenActive && it.videoDetail is VideoDetailState.Success &&
                    it.adGate == AdGatePhase.InterstitialDone
            }) {
                onEnter { AdFreeIncentiveReducer(this@EpisodeViewModel)(this) }
            }
            // The first callback starts a diagnostic session from the Active state's snapshot, the
            // second only logs when the gate has finished, and the third lets the coordinator
            // dispatch actions back into this machine.
            installAdGatePlaybackCoordinator(
                { active ->
                    playbackDiagnosticCoordinator.startRequested(active.toPlaybackDiagnosticSnapshot())
                },
                {
                    logger.i { "广告闸走完,重放闸期间的手动播放意图" }
                },
                ::dispatchEpisodeAction,
            )
            // Login state comes from the use case. showPlaybackLogin picks the login prompt, and
            // forwardEpisodeAction lets the recovery logic feed actions back in.
            installPlaybackLoginRecovery(
                observeLoginStateUseCase::invoke,
                ::showPlaybackLogin,
                ::forwardEpisodeAction,
            )
            // With CancelPrevious, a new action of this type cancels the previous handler if it is
            // still running. The same holds for every handler registered below.
            on<EpisodeAction.WatchVipAdClicked>(ExecutionPolicy.CancelPrevious) { action ->
                WatchVipAdClickedReducer(this@EpisodeViewModel)(this, action)
            }
            on<EpisodeAction.PlaybackPausedByUser>(ExecutionPolicy.CancelPrevious) { action ->
                PlaybackPausedByUserReducer(this@EpisodeViewModel)(this, action)
            }
            on<EpisodeAction.PlaybackResumedByUser>(ExecutionPolicy.CancelPrevious) { action ->
                PlaybackResumedByUserReducer(this@EpisodeViewModel)(this, action)
            }
            on<EpisodeAction.InternalMarkDanmakuPlaybackStarted>(ExecutionPolicy.CancelPrevious) { action ->
                DanmakuPlaybackStartedReducer()(this, action)
            }
        }
        inState<EpisodeState> { observeRelease() }
        inState<EpisodeState.Idle> {
            // In Idle the account-session change has its own handler. In Active,
            // observePreferenceFlows registers a different one that also dismisses danmaku state.
            on<EpisodeAction.InternalDanmakuAccountSessionChanged>(ExecutionPolicy.CancelPrevious) { action ->
                onDanmakuAccountSessionChanged(action)
            }
        }
        inState<EpisodeState.Active> { loadWhileActive() }
    }

    /** Keeps the diagnostic coordinator's snapshot in sync with the loaded episode state. */
    private val playbackDiagnosticStateObserver: Job = backgroundScope.launch {
        // Only Active states update the snapshot, so during other states the coordinator keeps the
        // last loaded snapshot. distinctUntilChanged skips updates when the derived snapshot is
        // equal.
        state
            .filterIsInstance<EpisodeState.Active>()
            .map { loaded -> loaded.toPlaybackDiagnosticSnapshot() }
            .distinctUntilChanged()
            .collect(playbackDiagnosticCoordinator::updateSnapshot)
    }

    /** The screen's action entry: `vm(action)` dispatches [action]. */
    operator fun invoke(action: EpisodeAction) = dispatchAction(action)

    /**
     * Passed by reference to installAdGatePlaybackCoordinator. It does the same thing as
     * forwardEpisodeAction.
     */
    private fun dispatchEpisodeAction(action: EpisodeAction) {
        dispatchAction(action)
    }

    /**
     * Passed by reference to installPlaybackLoginRecovery.
     */
    private fun forwardEpisodeAction(action: EpisodeAction) {
        dispatchAction(action)
    }

    /**
     * A trial-playback retry shows the trial-expired login event. Start-playback and
     * quality-selection retries both show one generic event with a fixed prompt.
     */
    private fun showPlaybackLogin(retry: PlaybackLoginRetry) {
        val event = when (retry) {
            PlaybackLoginRetry.TrialPlayback -> LoginEvent.TrialExpired
            PlaybackLoginRetry.StartPlayback,
            is PlaybackLoginRetry.SelectQuality,
            -> LoginEvent.Generic("登录后即可播放")
        }
        loginOverlay.show(event)
    }

    /**
     * Registered for every EpisodeState, so loading, screen activity, app foreground and VIP
     * exchange are handled in Idle as well as Active.
     */
    private fun InStateBuilder<EpisodeState, EpisodeState, EpisodeAction>.observeRelease() {
        on<EpisodeAction.Load>(ExecutionPolicy.CancelPrevious, loadEffect())
        on<EpisodeAction.ChangeScreenActive>(ExecutionPolicy.CancelPrevious, changeScreenActiveEffect())
        on<EpisodeAction.ChangeAppForeground>(ExecutionPolicy.CancelPrevious, changeAppForegroundEffect())
        on<EpisodeAction.OpenVipExchange>(ExecutionPolicy.CancelPrevious, openVipExchangeEffect())
        // The screen-mode machine runs in every state. Each of its effects is turned into the
        // matching screen effect by mapToEpisodeEffect.
        startScreenModeStateMachine { effect -> effect.mapToEpisodeEffect() }
    }

    /**
     * A fresh LoadReducer is made for every Load action and is given the changeable state with the
     * action.
     */
    private fun loadEffect(): suspend ChangeableState<EpisodeState>.(EpisodeAction.Load) -> ChangedState<EpisodeState> =
        { action -> LoadReducer(this@EpisodeViewModel)(this, action) }

    private fun changeScreenActiveEffect():
        suspend ChangeableState<EpisodeState>.(EpisodeAction.ChangeScreenActive) -> ChangedState<EpisodeState> =
        { action -> ScreenActiveReducer(this@EpisodeViewModel)(this, action) }

    private fun changeAppForegroundEffect():
        suspend ChangeableState<EpisodeState>.(EpisodeAction.ChangeAppForeground) -> ChangedState<EpisodeState> =
        { action -> AppForegroundReducer(this@EpisodeViewModel)(this, action) }

    private fun openVipExchangeEffect():
        suspend ChangeableState<EpisodeState>.(EpisodeAction.OpenVipExchange) -> ChangedState<EpisodeState> =
        { action -> openVipExchange(this, action) }

    /**
     * Maps each screen-mode effect one to one onto the screen effect of the same meaning.
     */
    private fun ScreenModeEffect.mapToEpisodeEffect() {
        when (this) {
            is ScreenModeEffect.SetSystemBarsVisible -> {
                poseEffect(EpisodeEffect.SetSystemBarsVisible(visible = visible))
            }

            is ScreenModeEffect.SetLandscapeMode -> {
                poseEffect(EpisodeEffect.SetLandscapeMode(enabled = enabled))
            }

            is ScreenModeEffect.NavigateBack -> {
                poseEffect(EpisodeEffect.NavigateBack)
            }
        }
    }

    /**
     * Registers only the Active handler for account-session changes.
     */
    private fun InStateBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.observePreferenceFlows() {
        on<EpisodeAction.InternalDanmakuAccountSessionChanged>(
            ExecutionPolicy.CancelPrevious,
            danmakuAccountSessionEffect(),
        )
    }

    /**
     * Delegates to dismissDanmakuOnSessionChanged with the Active changeable state.
     */
    private fun danmakuAccountSessionEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.InternalDanmakuAccountSessionChanged) -> ChangedState<EpisodeState> =
        { action -> dismissDanmakuOnSessionChanged(this, action) }

    /**
     * Everything registered here exists only while the state is Active. Collections and identity
     * blocks are cancelled when the state leaves Active.
     */
    private fun InStateBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.loadWhileActive() {
        // The Cast handler is registered again each time the cast identity changes. The previous
        // registration ends with the old identity.
        untilIdentityChanges({ it.currentCastIdentityOrNull() }) { registerCastHandler() }
        // The cast resolve handler runs on entering this condition. It stays dormant while
        // castRequest is null or not current for the state.
        condition({ it.shouldCastOrContinueCasting() }) { whileCasting() }
        on<EpisodeAction.InternalCastResolved>(ExecutionPolicy.CancelPrevious, castClearedEffect())
        // Each playback attempt that reaches Playing reports its first rendered frame once.
        condition({ it.isScreenActive && it.playback is PlaybackState.Playing }) {
            // Within one Playing stretch, each new first-frame identity re-enters this block,
            // which starts a fresh first-frame observer.
            untilIdentityChanges({ playbackDiagnosticFirstFrameIdentity(it) }) {
                onEnterEffect { observeFirstFrame(this@EpisodeViewModel) }
            }
        }
        // The engagement counts are loaded again each time this derived identity changes: a new
        // load, or the remote detail merged into a local one.
        condition({ it.videoDetail is VideoDetailState.Success }) {
            // Example: a new load bumps loadEpoch, and setting or clearing pendingStyleTagDetail
            // changes the second part. Either change makes the pair differ and loads the counts
            // again.
            untilIdentityChanges({ state -> state.loadEpoch to state.pendingStyleTagDetail?.id }) {
                onEnter { VideoDetailEngagementSpec(this@EpisodeViewModel)(this) }
            }
        }

        // Each network type emitted while Active is passed to onNetworkTypeChanged together with
        // the state.
        collectWhileInStateEffect(observePlaybackDiagnosticNetworkType(context)) { networkType ->
            onNetworkTypeChanged(this, networkType)
        }

        // flatMapLatest switches to the new player's playbackState whenever the active player
        // changes, so only the current player's states reach onPlaybackStateChanged.
        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player -> player.playbackState },
        ) { state -> onPlaybackStateChanged(this, state) }

        // Entering Playing on an active screen triggers the neighbour preload through
        // playingEnterEffect.
        condition({ it.isPlaying }) { observePlaybackIntent() }
        // Detail loading starts when videoDetail becomes Loading. Its remote half goes through
        // launchRemoteMerge.
        condition({ it.isVideoDetailLoading }) { startVideoDetailLoading() }
        // StyleTagsReducer runs each time a pending style-tag detail appears.
        condition({ it.hasPendingStyleTagDetail }) { applyPendingStyleTagDetail() }
        on<EpisodeAction.SetRecommendations>(ExecutionPolicy.CancelPrevious, recommendationsEffect())

        // The danmaku machine gets its effect handler, a loader that falls back to the current
        // account snapshot when no session is given, the server config stream with errors turned
        // into warnings, the blocked-words use case and a blocked-author reader.
        startDanmakuStateMachineForActive(
            EpisodeViewModelSpecDanmakuEffect(this@EpisodeViewModel)::invoke,
            { titleId, session ->
                EpisodeViewModelSpecLoadDanmaku(this@EpisodeViewModel)(titleId, session ?: accountSessionTracker.snapshot())
            },
            getDanmakuConfigUseCase()
                .distinctUntilChanged()
                .catch { error -> EpisodeViewModelSpecDanmakuWarning(this@EpisodeViewModel)(this, error) },
            updateDanmakuBlockedWordsUseCase,
            // Blocked authors are read for the current account each time.
            { blockedAuthorStore.snapshot(currentAccountId()) },
        )

        // A new episode or account session restarts the danmaku load and the segment collection
        // below.
        untilIdentityChanges({ it.danmakuIdentity }) { whileDanmakuIdentityUnchanged() }
        // Picture-in-picture of the screen's activity (the host activity the app tracks): the PiP
        // machine's danmaku switches go to the danmaku machine, and leaving PiP restores the screen
        // mode auto-enter was armed in.
        startPipStateMachineForActive(
            { createPipController(ActivityHolder.current ?: context, activePlayer) },
            { effect ->
                if (effect is PipEffect.SetDanmakuEnabled) {
                    // Only the danmaku switch is forwarded. Other picture-in-picture effects are
                    // ignored by this callback.
                    dispatchAction(EpisodeAction.InternalSetDanmakuEnabled(effect.enabled))
                }
            },
        ) { mode -> dispatchAction(EpisodeAction.SetFullscreen(mode.isWide, mode.isFull)) }
        // Each playback attempt epoch restarts the player-state collection that handles errors and
        // completion.
        untilIdentityChanges({ it.playbackIdentity }) { whilePlaybackIdentityUnchanged() }

        // Progress of the active player, at most every two seconds, becomes a progress report
        // once the player is bound to the episode on screen.
        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player ->
                combine(player.currentPositionMillis.sample(2.seconds), DurationFlow(player.mediaProperties)) { position, duration ->
                    ReportProgressHandler(this@EpisodeViewModel, player)(position, duration, player.playbackState.value)
                }
            },
        ) { report -> report?.let { ProgressReportDispatcher(this@EpisodeViewModel)(this, it) } }

        // A player without the PlaybackNetworkDiagnostics feature contributes an empty flow, so no
        // buffering changes arrive from it.
        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player ->
                player.features[PlaybackNetworkDiagnostics]?.bufferingEvents
                    ?.let { BufferingTripleFlow(it, player) }
                    ?: emptyFlow()
            },
        ) { buffering -> handleBufferingChanged(this@EpisodeViewModel, buffering) }

        // A player without the DownloadSpeed feature yields a single -1L. Each value is paired
        // with its player so the handler can check which player it came from.
        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player ->
                (player.features[DownloadSpeed]?.speedBps ?: flowOf(-1L)).map { player to it }
            },
        ) { speed -> handleDownloadSpeedChanged(this@EpisodeViewModel, speed) }

        // Network snapshots are sampled once a second and paired with the player that produced
        // them.
        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player ->
                player.features[PlaybackNetworkDiagnostics]?.snapshot
                    ?.let { SnapshotPairFlow(it.sample(1.seconds), player) }
                    ?: emptyFlow()
            },
        ) { (player, snapshot) ->
            val playing = this.snapshot.playback as? PlaybackState.Playing
            // A snapshot counts only while Playing and only if the pairing's player is still the
            // one bound to that playback, so snapshots from a replaced player are dropped.
            if (playing != null && isPlayerBoundToPlayback(player, playing)) {
                playbackDiagnosticCoordinator.networkSnapshotChanged(
                    this.snapshot.playbackAttemptEpoch,
                    playing.toPlaybackDiagnosticSessionKey(),
                    snapshot,
                )
            }
        }

        // Recommendations and the skip machine are restarted once per video ID.
        untilIdentityChanges({ it.videoId }) { whileVideoIdUnchanged() }
        // Restarts once per episode identity to load that episode's like status.
        untilIdentityChanges({ it.episodeIdentity }) { whileEpisodeUnchanged() }

        on<EpisodeAction.RetryLoad>(ExecutionPolicy.CancelPrevious, retryLoadEffect())
        // The handlers below are registered side by side, and each one acts only on its own action
        // type.
        on<EpisodeAction.RefreshPlayCatalog>(ExecutionPolicy.CancelPrevious, refreshPlayCatalogEffect())
        on<EpisodeAction.MergeRemoteDetail>(ExecutionPolicy.CancelPrevious, mergeRemoteDetailEffect())
        on<EpisodeAction.InternalCodecLineSwitch>(ExecutionPolicy.CancelPrevious, codecLineSwitchEffect())
        on<EpisodeAction.SelectPlayer>(ExecutionPolicy.CancelPrevious, selectPlayerEffect())
        on<EpisodeAction.ToggleVideoLike>(ExecutionPolicy.CancelPrevious, toggleVideoLikeEffect())
        on<EpisodeAction.LoadEpisodeItemLikeStatus>(ExecutionPolicy.CancelPrevious, loadEpisodeItemLikeStatusEffect())
        on<EpisodeAction.ToggleEpisodeItemLike>(ExecutionPolicy.CancelPrevious, toggleEpisodeItemLikeEffect())
        on<EpisodeAction.ToggleFavorite>(ExecutionPolicy.CancelPrevious, toggleFavoriteEffect())
        // onActionEffect handlers run side effects only and never return a new state.
        onActionEffect<EpisodeAction.SendDanmaku>(ExecutionPolicy.CancelPrevious, sendDanmakuEffect())
        onActionEffect<EpisodeAction.DeleteDanmaku>(ExecutionPolicy.CancelPrevious, deleteDanmakuEffect())
        on<EpisodeAction.OpenDanmakuReport>(ExecutionPolicy.CancelPrevious, openDanmakuReportEffect())
        on<EpisodeAction.DismissDanmakuReport>(ExecutionPolicy.CancelPrevious, dismissDanmakuReportEffect())
        on<EpisodeAction.SelectDanmakuReportReason>(ExecutionPolicy.CancelPrevious, selectDanmakuReportReasonEffect())
        on<EpisodeAction.ChangeDanmakuReportDetail>(ExecutionPolicy.CancelPrevious, changeDanmakuReportDetailEffect())
        on<EpisodeAction.ChangeDanmakuReportBlockUser>(
            ExecutionPolicy.CancelPrevious,
            changeDanmakuReportBlockUserEffect(),
        )
        on<EpisodeAction.SubmitDanmakuReport>(ExecutionPolicy.CancelPrevious, submitDanmakuReportEffect())
        // A submission that began sends its report once.
        condition({ it.danmakuReport.isSubmitting }) {
            // An effect runs on entry, so a submission sends one request per transition into
            // isSubmitting.
            onEnterEffect { EpisodeSpecReportRequest(this@EpisodeViewModel)(this) }
        }

        on<EpisodeAction.InternalDanmakuReportFinished>(
            ExecutionPolicy.CancelPrevious,
            danmakuReportFinishedEffect(),
        )
        onActionEffect<EpisodeAction.LikeDanmaku>(ExecutionPolicy.CancelPrevious, likeDanmakuEffect())
        on<EpisodeAction.SelectTab>(ExecutionPolicy.CancelPrevious, selectTabEffect())
        on<EpisodeAction.SetAutoPlay>(ExecutionPolicy.CancelPrevious, setAutoPlayEffect())
        // Example: the position is 5000 ms and the offset is -10000 ms. That gives -5000, which is
        // clamped to 0, so the seek goes to the start.
        on<EpisodeAction.SeekBy>(ExecutionPolicy.CancelPrevious) { action ->
            // A relative seek becomes a user seek to the clamped target.
            val target = (ReadCurrentPosition(this@EpisodeViewModel)() + action.offsetMs).coerceAtLeast(0L)
            // Dispatched as SeekTo, so the jump goes through the same handler as a direct user
            // seek.
            dispatchAction(EpisodeAction.SeekTo(target))
            // The state is left as is here. The SeekTo handler makes any change.
            noChange()
        }
        on<EpisodeAction.SetDanmakuInteractionAvailable>(ExecutionPolicy.CancelPrevious) { action ->
            // Danmaku interaction going away closes what it opened: the pin and the report sheet.
            if (action.available) noChange() else onDismissDanmakuReport(this)
        }

        // Starts the catalog load. The last lambda runs as part of that load and empties the
        // per-episode caches.
        condition({ it.playCatalog is PlayCatalogState.Loading }) {
            startPlayCatalogLoadingForActive(
                loadPlayerSourcesUseCase,
                loadInitialPlayerSourcesUseCase,
                ReadCurrentPosition(this@EpisodeViewModel)::invoke,
            ) {
                // All three caches are cleared in one lock hold, so no reader sees one cleared
                // while another still holds old entries.
                synchronized(cacheLock) {
                    preloadCache.clear()
                    danmakuCache.clear()
                    danmakuHostStates.clear()
                }
            }
        }

        // The playback machine exists only while a catalog is present, which the non-null
        // assertion in getUiCatalog relies on. It restarts whenever the active player code
        // changes.
        condition({ it.currentCatalog != null }) {
            untilIdentityChanges({ it.activePlayerCode }) { runPlaybackStateMachine() }
        }
    }

    private fun IdentityBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.runPlaybackStateMachine() {
        // Wires the playback machine to this view model. Pool and cache lookups are keyed by
        // episodeTag, and side effects on players are posted to the main dispatcher. Machine
        // outcomes come back as dispatched actions: login, next episode and line switch.
        startPlaybackStateMachineForActive(
            resolveInitialSelectionUseCase = resolveInitialSelectionUseCase,
            resolvePlaySourceUseCase = resolvePlaySourceUseCase,
            switchQualityUseCase = switchQualityUseCase,
            reportPlaybackProgressUseCase = reportPlaybackProgressUseCase,
            resolveContinueWatchingUseCase = resolveContinueWatchingUseCase,
            playbackDiagnosticSessionStore = playbackDiagnosticSessionStore,
            getUiCatalog = { it.currentCatalog!! },
            isPreloadEnabled = { state.value.isPreloadEnabled },
            onPauseAllPlayersExcept = PauseOtherPlayers(this@EpisodeViewModel)::invoke,
            onPausePlayer = PausePlayer(this@EpisodeViewModel)::invoke,
            onPlaybackDiagnosticSessionRequired = EnsureRequestSessionRef(playbackDiagnosticCoordinator)::invoke,
            onPlaybackDiagnosticFailure = ReportFailureRef(this@EpisodeViewModel)::invoke,
            onPreRollGateActive = { gateActive -> _preRollGateActive.value = gateActive },
            onApplyPlayerSettings = { speed, aspectRatioMode ->
                launchInBackground(Dispatchers.Main.immediate) {
                    // Runs on Dispatchers.Main.immediate, so the tuning is applied on the main
                    // thread, right away if the caller is already on it.
                    ApplyPlaybackTuning(speed, aspectRatioMode)(this@EpisodeViewModel)
                }
            },
            onPlay = EpisodeViewModelSpecHandlePlay(this@EpisodeViewModel)::invoke,
            onResumePreloaded = EpisodeViewModelSpecHandleResumePreloaded(this@EpisodeViewModel)::invoke,
            getLoadedPlayable = { episodeName, episodeNum ->
                playerPool.getLoadedPlayable(episodeTag(episodeName, episodeNum))
            },
            getCachedResolvedSource = { episodeName, episodeNum ->
                val tag = episodeTag(episodeName, episodeNum)
                synchronized(cacheLock) {
                    (preloadCache[tag] as? PreloadEntry.Resolved)?.source
                }
            },
            cacheResolvedSource = { episodeName, episodeNum, source ->
                synchronized(cacheLock) {
                    // Stores the source as Resolved under the episode's tag, the same entry
                    // resolveAdjacentSource and getCachedResolvedSource read.
                    preloadCache[episodeTag(episodeName, episodeNum)] = PreloadEntry.Resolved(source)
                }
            },
            onInvalidatePreloadCache = {
                val tags =
                    synchronized(cacheLock) {
                        // The tags are copied and the cache is cleared while the lock is held, and
                        // the pool is updated after the lock is released.
                        val keys = preloadCache.keys.toList()
                        preloadCache.clear()
                        keys
                    }
                for (tag in tags) {
                    // Forgetting the loaded playable makes a later handlePlay or preload for that
                    // tag bind again instead of resuming.
                    playerPool.clearLoadedPlayable(tag)
                }
            },
            isPreloadedPlayerErrored = { episodeName, episodeNum ->
                val player = playerPool.peek(episodeTag(episodeName, episodeNum))
                player?.playbackState?.value == MediampPlaybackState.ERROR
            },
            onDiscardStalePreloaded = { episodeName, episodeNum ->
                val tag = episodeTag(episodeName, episodeNum)
                synchronized(cacheLock) {
                    // The entry is dropped before the pool's loaded playable, so the next lookup
                    // for this episode resolves again.
                    preloadCache.remove(tag)
                }
                playerPool.clearLoadedPlayable(tag)
                PlaybackLogger.w {
                    "event=discard_stale_preloaded videoId=" +
                        "${(state.value as? EpisodeState.Active)?.videoId} episodeNum=$episodeNum"
                }
            },
            onSkipTo = { positionMs ->
                launchInBackground(Dispatchers.Main.immediate) {
                    // Reads the active session when the coroutine runs, so the seek goes to
                    // whichever player is active at that moment.
                    _activePlayerSession.value.player.seekTo(positionMs)
                }
            },
            onContinueWatchingSeek = EpisodeViewModelSpecSeekContinueWatching(this@EpisodeViewModel)::invoke,
            onCoordinatedPlaybackSeek = EpisodeViewModelSpecSeekCoordinated(this@EpisodeViewModel)::invoke,
            isCoordinatedPlaybackSessionCurrent = EpisodeViewModelSpecIsSessionCurrent(this@EpisodeViewModel)::invoke,
            onGetCurrentPosition = ReadCurrentPosition(this@EpisodeViewModel)::invoke,
            playbackAccessRevalidationEvents = playbackAccessRevalidationEvents,
            onVipRequired = EpisodeViewModelSpecRequestVipExchange(this@EpisodeViewModel)::invoke,
            onLoginRequired = { retry -> dispatchAction(EpisodeAction.InternalPlaybackLoginRequired(retry)) },
            onLoginRetryFinished = { request -> dispatchAction(EpisodeAction.InternalPlaybackLoginRetryFinished(request)) },
            onFullPlaybackFinished = { dispatchAction(EpisodeAction.NextEpisode) },
            isLoginRetryCurrent = { request ->
                val active = state.value as? EpisodeState.Active
                active != null &&
                    active.isScreenActive &&
                    active.playbackLoginRecovery.canDispatch(request)
            },
            gate = EpisodeViewModelSpecPreRollAdGate(this@EpisodeViewModel),
            isCodecLineSwitched = { (state.value as? EpisodeState.Active)?.codecLineAutoSwitched == true },
            nextLineCode = {
                // Picks the first available player code other than the active one.
                val active = state.value as? EpisodeState.Active
                val detail = (active?.videoDetail as? VideoDetailState.Success)?.detail
                if (active != null && detail != null) {
                    // Example: the available codes are [a, b, c] and the active one is b, so a is
                    // chosen. When no other code exists, the result is null.
                    detail.availablePlayerCodes.firstOrNull { code ->
                        code != active.activePlayerCode
                    }
                } else {
                    // No Active state or no loaded detail means there is no line to switch to.
                    null
                }
            },
            onRequestLineSwitch = { code -> dispatchAction(EpisodeAction.InternalCodecLineSwitch(code)) },
        )
    }

    /**
     * Called inside an identity block, so the handler lives only as long as the cast identity that
     * registered it.
     */
    private fun IdentityBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.registerCastHandler() {
        on<EpisodeAction.Cast>(ExecutionPolicy.CancelPrevious, castEffect())
    }

    private fun castEffect(): suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.Cast) -> ChangedState<EpisodeState> =
        { action -> CastReducer(this@EpisodeViewModel)(this, action) }

    /**
     * A cast request is acted on only while it is current for this Active state. A stale request
     * never resolves again.
     */
    private fun EpisodeState.Active.shouldCastOrContinueCasting(): Boolean {
        // Copied to a local so the null check allows the smart cast.
        val castRequest = castRequest
        // The request must be non-null and current for this exact Active state.
        return castRequest != null && castRequest.isCurrentFor(this)
    }

    private fun ConditionBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.whileCasting() {
        // The cast resolve handler runs once per entry into the casting condition.
        onEnterEffect { CastResolveHandler(this@EpisodeViewModel)(this) }
    }

    /**
     * InternalCastResolved is handled by castResolvedSpec with this view model and the Active
     * state.
     */
    private fun castClearedEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.InternalCastResolved) -> ChangedState<EpisodeState> =
        { action -> castResolvedSpec(this@EpisodeViewModel, this, action) }

    private val EpisodeState.Active.isPlaying: Boolean
        get() = isScreenActive && playback is PlaybackState.Playing

    private fun ConditionBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.observePlaybackIntent() {
        // The effect runs once each time the playing condition is entered.
        onEnterEffect(playingEnterEffect())
    }

    /** Entering playback preloads the neighbouring episodes (their sources, and danmaku). */
    private fun playingEnterEffect(): suspend com.freeletics.flowredux2.State<EpisodeState.Active>.() -> Unit =
        { triggerPreload(this) }

    private val EpisodeState.Active.isVideoDetailLoading: Boolean
        get() = videoDetail is VideoDetailState.Loading

    private fun ConditionBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.startVideoDetailLoading() {
        // Passes launchRemoteMerge as the callback for the remote half of the detail load.
        startVideoDetailLoadingForActive(loadVideoDetailWithPlayersUseCase) { videoId, position, fetchRemote ->
            launchRemoteMerge(videoId, position, fetchRemote)
        }
    }

    /**
     * Cancels any previous remote merge and starts a new one in the background scope.
     */
    private fun launchRemoteMerge(
        videoId: String,
        position: Int,
        fetchRemote: suspend () -> Either<VideoError, VideoDetailWithPlayers>,
    ) {
        // Cancelling first means a slower, older remote fetch can no longer merge after a newer
        // one.
        remoteMergeJob?.cancel()
        // Launched in backgroundScope rather than in the state machine's block, so leaving the
        // condition does not cancel the merge.
        remoteMergeJob = backgroundScope.launch {
            // The videoId and position sent are the ones captured when this job was launched.
            LoadRemoteDetail(fetchRemote, this@EpisodeViewModel, videoId, position)()
        }
    }

    /**
     * Stays true until pendingStyleTagDetail is cleared back to null.
     */
    private val EpisodeState.Active.hasPendingStyleTagDetail: Boolean
        get() = pendingStyleTagDetail != null

    private fun ConditionBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.applyPendingStyleTagDetail() {
        // StyleTagsReducer runs once per entry into the pending condition.
        onEnter { StyleTagsReducer(this@EpisodeViewModel)(this) }
    }

    /**
     * Builds a fresh SetRecommendationsReducer for each action.
     */
    private fun recommendationsEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.SetRecommendations) -> ChangedState<EpisodeState> =
        { action -> SetRecommendationsReducer()(this, action) }

    /** The episode whose danmaku is shown, under the account session that loads it. */
    private val EpisodeState.Active.danmakuIdentity: Any?
        get() = selection?.let { Triple(videoId, episodeTag(it.episodeName, it.episodeNum), danmaku.accountSession) }

    private fun IdentityBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.whileDanmakuIdentityUnchanged() {
        // The episode's danmaku load runs as an effect on each new danmaku identity.
        onEnterEffect { loadEpisodeDanmaku(this) }
        // Segmented danmaku follow the active player's position.
        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player ->
                combine(player.currentPositionMillis.sample(1.seconds), DurationFlow(player.mediaProperties)) { position, duration ->
                    playerTimingTriple(player, position, duration)
                }
            },
        ) { timing -> loadDanmakuSegments(timing) }
    }

    /** A new playback attempt restarts the watch of the player's state. */
    private val EpisodeState.Active.playbackIdentity: Any
        get() = playbackAttemptEpoch

    /**
     * Collects (player, state) pairs of the active player for as long as the playback identity
     * stays the same.
     */
    private fun IdentityBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.whilePlaybackIdentityUnchanged() {
        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player -> EpisodeViewModelSpecPlaybackPairFlow(player.playbackState, player) },
        ) { playerAndState ->
            onPlayerPair(this, playerAndState)
            // For each emission, the pair is passed first to onPlayerPair, then to the error
            // handler, then to the completion handler.
            PlaybackErrorHandler(this@EpisodeViewModel)(this, playerAndState)
            PlaybackFinishedHandler(this@EpisodeViewModel)(this, playerAndState)
        }
    }

    private fun IdentityBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.whileVideoIdUnchanged() {
        // Recommendations load once per video ID when this block is entered.
        onEnterEffect { LoadRecommendations(this@EpisodeViewModel)(this) }
        // The skip machine reads the shared skipPlaybackProgress stream and seeks through
        // seekToForSkip. Its messages become ShowMessage effects.
        startSkipStateMachineForActive(
            getSkipConfigurationUseCase,
            saveSkipConfigurationUseCase,
            clearSkipConfigurationUseCase,
            skipPlaybackProgress,
            EpisodeViewModelSpecSeekForSkip(this@EpisodeViewModel)::invoke,
        ) { message -> poseEffect(EpisodeEffect.ShowMessage(message, null)) }
    }

    /** The episode on screen; its like status is loaded once per episode. */
    private val EpisodeState.Active.episodeIdentity: Any?
        get() = selection?.let { videoId to it.episodeNum }

    private fun IdentityBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.whileEpisodeUnchanged() {
        onEnterEffect {
            // Nothing is dispatched while there is no selection. The dispatched action is handled
            // by the LoadEpisodeItemLikeStatus handler registered in loadWhileActive.
            snapshot.selection?.let { dispatchAction(EpisodeAction.LoadEpisodeItemLikeStatus(it.episodeNum)) }
        }
    }

    /**
     * RetryLoad ignores the action's contents and calls retryLoadSpec with the state alone.
     */
    private fun retryLoadEffect(): suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.RetryLoad) -> ChangedState<EpisodeState> =
        { retryLoadSpec(this) }

    private fun refreshPlayCatalogEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.RefreshPlayCatalog) -> ChangedState<EpisodeState> =
        { refreshPlayCatalogSpec(this) }

    private fun mergeRemoteDetailEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.MergeRemoteDetail) -> ChangedState<EpisodeState> =
        { action -> mergeRemoteSpec(this, action) }

    private fun codecLineSwitchEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.InternalCodecLineSwitch) -> ChangedState<EpisodeState> =
        { action -> CodecLineSwitchSpec(this@EpisodeViewModel)(this, action) }

    private fun selectPlayerEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.SelectPlayer) -> ChangedState<EpisodeState> =
        { action -> PlayerSwitchSpec(this@EpisodeViewModel)(this, action) }

    private fun toggleVideoLikeEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.ToggleVideoLike) -> ChangedState<EpisodeState> =
        { action -> ToggleVideoLikeSpec(this@EpisodeViewModel)(this, action) }

    private fun loadEpisodeItemLikeStatusEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.LoadEpisodeItemLikeStatus) -> ChangedState<EpisodeState> =
        { action -> executeLoadEpisodeItemLikeStatus(this, action) }

    private fun toggleEpisodeItemLikeEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.ToggleEpisodeItemLike) -> ChangedState<EpisodeState> =
        { action -> executeToggleEpisodeItemLike(this, action) }

    private fun toggleFavoriteEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.ToggleFavorite) -> ChangedState<EpisodeState> =
        { action -> executeToggleFavorite(this, action) }

    /**
     * The receiver is a plain State, not a ChangeableState, so sending danmaku cannot replace the
     * state from here.
     */
    private fun sendDanmakuEffect(): suspend com.freeletics.flowredux2.State<EpisodeState.Active>.(EpisodeAction.SendDanmaku) -> Unit =
        { action -> sendDanmaku(this, action) }

    private fun deleteDanmakuEffect(): suspend com.freeletics.flowredux2.State<EpisodeState.Active>.(EpisodeAction.DeleteDanmaku) -> Unit =
        { action -> deleteDanmaku(this, action) }

    private fun openDanmakuReportEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.OpenDanmakuReport) -> ChangedState<EpisodeState> =
        { action -> onOpenDanmakuReport(this, action) }

    private fun dismissDanmakuReportEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.DismissDanmakuReport) -> ChangedState<EpisodeState> =
        { onDismissDanmakuReport(this) }

    private fun selectDanmakuReportReasonEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.SelectDanmakuReportReason) -> ChangedState<EpisodeState> =
        { action -> onSelectDanmakuReportReason(this, action) }

    private fun changeDanmakuReportDetailEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.ChangeDanmakuReportDetail) -> ChangedState<EpisodeState> =
        { action -> EpisodeSpecChangeDetail(this, action) }

    private fun changeDanmakuReportBlockUserEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.ChangeDanmakuReportBlockUser) -> ChangedState<EpisodeState> =
        { action -> EpisodeSpecChangeBlockUser(this, action) }

    private fun submitDanmakuReportEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.SubmitDanmakuReport) -> ChangedState<EpisodeState> =
        { EpisodeSpecSubmitDanmakuReport(this@EpisodeViewModel)(this) }

    private fun danmakuReportFinishedEffect():
        suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.InternalDanmakuReportFinished) -> ChangedState<EpisodeState> =
        { action -> EpisodeSpecFinishedResult(this@EpisodeViewModel)(this, action) }

    private fun likeDanmakuEffect(): suspend com.freeletics.flowredux2.State<EpisodeState.Active>.(EpisodeAction.LikeDanmaku) -> Unit =
        { action -> EpisodeSpecLikeDanmaku(this@EpisodeViewModel)(this, action) }

    private fun selectTabEffect(): suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.SelectTab) -> ChangedState<EpisodeState> =
        { action -> reduceSelectTab(action) }

    private fun setAutoPlayEffect(): suspend ChangeableState<EpisodeState.Active>.(EpisodeAction.SetAutoPlay) -> ChangedState<EpisodeState> =
        { action -> reduceSetAutoPlay(action) }

    /** Progress of [session]'s player, as the skip machine reads it; null while not the pooled one. */
    private fun observeSkipPlaybackProgress(session: ActivePlayerSession): Flow<SkipPlaybackProgress?> =
        combine(session.player.currentPositionMillis, session.player.mediaProperties) { position, properties ->
            skipPlaybackProgressMatch(session, position, properties)
        }

    /** 把当前播放状态中的倍速与画面比例应用到播放器。 */
    internal fun applyPlayerSettingsFromState(player: MediampPlayer) {
        // Only AccessPending, Preparing and Playing carry speed and aspect ratio. For every other
        // playback state, or when the state is not Active, the method returns without touching the
        // player.
        val (speed, aspectRatioMode) = when (val playback = (state.value as? EpisodeState.Active)?.playback) {
            is PlaybackState.AccessPending -> playback.playbackSpeed to playback.aspectRatioMode
            is PlaybackState.Preparing -> playback.playbackSpeed to playback.aspectRatioMode
            is PlaybackState.Playing -> playback.playbackSpeed to playback.aspectRatioMode
            else -> return
        }
        // A player without the PlaybackSpeed feature keeps its current speed.
        player.features[PlaybackSpeed]?.set(speed)
        player.features[VideoAspectRatio]?.setMode(aspectRatioMode)
    }

    /** 等待指定集数的时长，超时后返回兜底值。 */
    internal suspend fun awaitEpisodeDurationMillis(episodeTag: String): Long =
        _activePlayerSession
            .flatMapLatest { session ->
                flow { emitMatchingEpisodeDurations(session, episodeTag, this@EpisodeViewModel) }
            }
            .awaitDurationOrFallback(DANMAKU_METADATA_TIMEOUT)

    /** 绑定新内容前重置解码模式采样。 */
    internal suspend fun bindPlayableWithDiagnosticReset(player: MediampPlayer, playable: Playable) {
        // The probe is reset before binding, so decode-mode samples of the previous content are
        // not carried over to the new one.
        playbackDecodeModeProbe.reset(player)
        player.bindPlayable(playable)
    }

    internal suspend fun castMediaOrNull(
        active: EpisodeState.Active,
        playing: PlaybackState.Playing,
    ): CastMedia? {
        // A blank title counts as absent.
        val title = active.videoDetailData?.title?.takeIf { it.isNotBlank() }
        val episodeName = playing.selection.episodeName
        // Example: the title "Show" and the episode name "Ep 1" give "Show Ep 1". When the title
        // is blank, only "Ep 1" is used.
        val castTitle = listOfNotNull(title, episodeName.takeIf { it.isNotBlank() }).joinToString(" ")
        // When both the title and the episode name are blank, this fallback title is used. A
        // server-side playlist is resolved again for a remote address the TV can fetch.
        return buildCastMedia(playing, castTitle.ifBlank { "投屏视频" }) { preferAv1Default ->
            castMediaOrNull(active, this, playing, preferAv1Default)
        }
    }

    /**
     * Gives an empty string whenever the login state is not LoggedIn.
     */
    internal fun currentAccountId(): String =
        (observeLoginStateUseCase.current() as? LoginState.LoggedIn)?.userId ?: ""

    /** 当前屏幕模式映射的广告方向 */
    internal fun currentAdOrientation(): AdOrientation {
        // Read from the live state, so the orientation follows the screen mode at the moment the
        // ad request is built.
        val screenMode = (state.value as? EpisodeState.Active)?.screenMode
        // Only a wide screen mode gives landscape. Narrow, unknown and non-Active cases give
        // portrait.
        return if (screenMode?.isWide == true) AdOrientation.Landscape else AdOrientation.Portrait
    }

    /** 弹幕本地设置出错时提示用户。 */
    private fun onDanmakuLocalSettingsError(error: DanmakuError) {
        // The flag false is passed with the error message.
        poseEffect(EpisodeEffect.ShowMessage(error.message, false))
    }

    /** 预加载指定集数并保持暂停，恢复回收时记录的位置。 */
    internal suspend fun doPreloadAndPause(episodeTag: String, playable: Playable) {
        // All pool and player calls here run on the main dispatcher.
        withContext(Dispatchers.Main.immediate) {
            val loadedPlayable = playerPool.getLoadedPlayable(episodeTag)
            // When the same stable key is already loaded, the preload is skipped and the player
            // keeps its state and position.
            if (loadedPlayable?.getStableKey() == playable.getStableKey()) {
                return@withContext
            }
            val player = playerPool.acquire(episodeTag)
            try {
                // Example: a fresh player at 0 with 42000 ms stored at reclaim resumes at 42000. A
                // player already at 15000 keeps 15000.
                val resumePositionMillis = player.currentPositionMillis.value.takeIf { it > 0L }
                    ?: reclaimedResumePositions[episodeTag]
                    ?: 0L
                // Paused before and after binding, so the player ends up paused whatever state the
                // bind leaves it in.
                player.pause()
                bindPlayableWithDiagnosticReset(player, playable)
                player.pause()
                // The playable is recorded only after binding, so a cancelled bind does not leave
                // a key for content that was never loaded.
                playerPool.setLoadedPlayable(episodeTag, playable)
                if (resumePositionMillis > 0L) {
                    // Resumes half a second early. Example: 12300 becomes 11800, and 300 becomes
                    // -200, which is clamped to 0.
                    player.seekTo((resumePositionMillis - 500L).coerceAtLeast(0L))
                }
                // Once restored, the reclaimed position is used up.
                reclaimedResumePositions.remove(episodeTag)
                // If this tag became the active episode while the preload ran, the player is left
                // alone so its playback is not stopped.
                if (episodeTag != _activePlayerSession.value.episodeTag) {
                    player.pause()
                }
                logger.d {
                    "doPreloadAndPause: preloaded and paused $episodeTag, restored position=${resumePositionMillis}ms"
                }
            } catch (e: CancellationException) {
                // 被取消时，非当前集数的播放器不能继续播放
                if (episodeTag != _activePlayerSession.value.episodeTag) {
                    player.pause()
                }
                throw e
            }
        }
    }

    // Flushes the tracked watch time under the lock and submits it outside of it.
    internal fun flushWatchSession(inForeground: Boolean, isPlaying: Boolean, clearAfterFlush: Boolean = true) {
        // The session ID, the duration and the account snapshot are read together under the lock,
        // so they describe the same moment.
        val submitRequest = synchronized(watchDurationLock) {
            val request = watchSessionId
            // The tracker decides from the two flags whether to close the interval and whether to
            // return a duration. The current elapsed time is its only clock input.
            val durationMs = watchDurationTracker.flush(
                isPlaying,
                inForeground,
                watchClockOrigin.elapsedNow().inWholeMilliseconds,
            )
            if (clearAfterFlush) {
                // Clearing the video ID makes the next foreground sample start a new watch
                // session, even for the same video.
                watchSessionVideoId = null
            }
            Triple(request, durationMs, accountSessionTracker.snapshot())
        }
        // Only a non-null duration from the tracker is submitted, and the submission happens after
        // the lock is released.
        submitRequest.second?.let { durationMs ->
            submitWatchDuration(durationMs, submitRequest.first, submitRequest.third)
        }
    }

    internal fun handleDanmakuEffect(effect: DanmakuEffect) {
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
                    // The server refresh is suspending, so it runs in a viewModelScope coroutine.
                    danmakuLocalSettingsCoordinator.refreshFromServer()
                }
            }
            is DanmakuEffect.RemoveDanmakuFromHost -> {
                // Unlike the clear case, removal runs directly on the calling thread, over a copy
                // taken while the lock was held.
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

    /**
     * Returns the playback generation of the session bound by this call, which callers can use to
     * check later that a callback still belongs to this playback.
     */
    internal suspend fun handlePlay(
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
        // The whole decision, from acquiring and binding the player to updating the session, runs
        // in one main-dispatcher block.
        val sessionId = withContext(Dispatchers.Main.immediate) {
            val activeTagAtEnter = _activePlayerSession.value.episodeTag
            SwitchRaceLogger.d { "handlePlay ENTER tag=$playbackTag activeBefore=$activeTagAtEnter" }

            // With preload off, every other player is released before acquiring, so the pool keeps
            // only this episode's player.
            if (!state.value.isPreloadEnabled) {
                playerPool.releaseAllExcept(playbackTag)
            }
            val player = playerPool.acquire(playbackTag)
            // 判断播放器是否已加载相同的 playable，决定直接恢复还是重新绑定
            val loadedPlayable = playerPool.getLoadedPlayable(playbackTag)
            // A player in ERROR is always bound again, even when it holds the same playable.
            val playerInError = player.playbackState.value == MediampPlaybackState.ERROR
            // 比较 playable 的稳定 key 而非 equals
            val isSamePlayable = loadedPlayable?.getStableKey() == playable.getStableKey()
            val isSameAndNotError = isSamePlayable && !playerInError
            // Example: same key, no error and FINISHED means a rewatch. The player seeks to 0,
            // resumes, and gets a new generation through forceNewGeneration.
            val playerFinished = isSameAndNotError && player.playbackState.value == MediampPlaybackState.FINISHED
            if (isSameAndNotError) {
                if (playerFinished) {
                    logger.d { "handlePlay: player finished for $playbackTag, rewatch from start" }
                    player.seekTo(0L)
                } else {
                    logger.d { "handlePlay: playable already loaded for $playbackTag, resume instead of restart" }
                }
                player.resume()
            } else {
                SwitchRaceLogger.d { "handlePlay BEFORE bindPlayable tag=$playbackTag activeNow=${_activePlayerSession.value.episodeTag}" }
                // The rebind path pauses, binds and resumes, and records the playable in the pool
                // only after the bind returns.
                player.pause()
                bindPlayableWithDiagnosticReset(player, playable)
                player.resume()
                val activeAfterBind = _activePlayerSession.value.episodeTag
                SwitchRaceLogger.d { "handlePlay AFTER bindPlayable tag=$playbackTag activeBefore=$activeTagAtEnter activeNow=$activeAfterBind stale=${activeAfterBind != activeTagAtEnter}" }
                playerPool.setLoadedPlayable(playbackTag, playable)
            }
            val activeAtOverwrite = _activePlayerSession.value.episodeTag
            SwitchRaceLogger.d { "handlePlay BEFORE overwrite tag=$playbackTag activeBefore=$activeTagAtEnter activeNow=$activeAtOverwrite willOverwrite=${activeAtOverwrite != activeTagAtEnter}" }
            // Binding a different playable changes the session's key and so bumps the generation.
            // A plain resume keeps it, and a finished rewatch forces a new one.
            val sessionId = setActivePlayerSession(
                episodeTag = playbackTag,
                player = player,
                forceNewGeneration = playerFinished,
            )
            // 预加载模式：暂停所有非活跃播放器；非预加载模式：释放所有非活跃播放器，彻底清理
            if (state.value.isPreloadEnabled) {
                // With preload on, neighbouring players stay loaded but paused.
                playerPool.pauseAllExcept(playbackTag)
            } else {
                playerPool.releaseAllExcept(playbackTag)
            }
            // Speed and aspect ratio are applied after the session switch, using the state's
            // current playback values.
            applyPlayerSettingsFromState(player)
            // The orchestrator is created here on first use if nothing has touched it before.
            orchestrator.setActive(EpisodeTag(playbackTag), playable)
            // Trims the pool to the new episode and its neighbours. Evicted players have their
            // positions saved for later.
            retainPreloadWindow(playbackTag)
            SwitchFixLogger.d { "handlePlay COMPLETE tag=$playbackTag finalActive=${_activePlayerSession.value.episodeTag}" }
            SwitchRaceLogger.d { "handlePlay EXIT tag=$playbackTag finalActive=${_activePlayerSession.value.episodeTag}" }
            sessionId
        }
        return sessionId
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
        // Any state other than Active with Playing and a ReadyToSeek resolution makes the request
        // stale.
        val activeState = state as? EpisodeState.Active ?: return false
        val playing = activeState.playback as? PlaybackState.Playing ?: return false
        val ready = playing.continueWatchingResolution as? ContinueWatchingResolution.ReadyToSeek
            ?: return false
        // The check uses reference identity, so an equal but newer request object with the same
        // values still counts as a different request.
        return activeState.videoId == request.videoId &&
            ready.request === request &&
            playing.selection == request.selection &&
            playing.currentPlayable.getStableKey() == request.playable.getStableKey()
    }

    private fun hasCurrentCoordinatedSeekRequest(
        state: EpisodeState,
        request: CoordinatedPlaybackSeekRequest,
    ): Boolean {
        // Same check as the continue-watching one, but for the AwaitingCoordinatedSeek resolution.
        val active = state as? EpisodeState.Active ?: return false
        val playback = active.playback as? PlaybackState.Playing ?: return false
        val resolution = playback.continueWatchingResolution
            as? ContinueWatchingResolution.AwaitingCoordinatedSeek
            ?: return false
        return active.videoId == request.videoId &&
            resolution.request === request &&
            playback.selection == request.selection &&
            playback.currentPlayable.getStableKey() == request.playable.getStableKey()
    }

    internal fun interceptUnavailableOnlineInteraction(state: EpisodeState): Boolean {
        // Returns true when the interaction was intercepted. A local-only video is rejected with a
        // toast before the login state is checked.
        if (interceptLocalOnlyInteraction(state)) return true
        val isLoggedIn = observeLoginStateUseCase.current() is LoginState.LoggedIn
        if (!isLoggedIn) {
            // A logged-out user gets the login overlay, and the interaction stops.
            loginOverlay.show(LoginEvent.Generic(message = "登录一下就能用啦～"))
            return true
        }
        return false
    }

    internal fun interceptLocalOnlyInteraction(state: EpisodeState): Boolean {
        // Only local-only videos are blocked here. Every other video passes.
        if (!state.isLocalOnlyVideo) return false
        Toaster.show("该视频仅本地缓存可用，暂不支持此操作")
        return true
    }

    /**
     * Compared against the live session and state, so the answer can change between two calls.
     */
    internal fun isCoordinatedPlaybackSessionCurrent(request: CoordinatedPlaybackSeekRequest): Boolean {
        return request.matchesPlaybackSession(
            active = _activePlayerSession.value,
            state = state.value,
        )
    }

    private fun CoordinatedPlaybackSeekRequest.matchesPlaybackSession(
        active: ActivePlayerSession,
        state: EpisodeState,
    ): Boolean {
        // A request that carries no session expectation always counts as current.
        if (!hasPlaybackSessionExpectation) return true
        // If an expectation exists but its tag or generation is missing, the request counts as not
        // current.
        val expectedEpisodeTag = expectedEpisodeTag ?: return false
        val expectedPlaybackGeneration = expectedPlaybackGeneration ?: return false
        val activeState = state as? EpisodeState.Active ?: return false
        val playing = activeState.playback as? PlaybackState.Playing ?: return false
        if (activeState.videoId != videoId) return false
        if (active.episodeTag != expectedEpisodeTag) return false
        if (active.playbackGeneration != expectedPlaybackGeneration) return false
        // The pool's player for the expected tag must be the very same object as the active one,
        // not only an equal one.
        if (playerPool.peek(expectedEpisodeTag) !== active.player) return false
        if (episodeTag(playing.selection.episodeName, playing.selection.episodeNum) != expectedEpisodeTag) {
            return false
        }
        if (playing.selection != selection) return false
        if (playing.playbackGeneration != expectedPlaybackGeneration) return false
        if (playing.currentPlayable.getStableKey() != playable.getStableKey()) return false
        // Last check: the pool's loaded playable for that tag must still have the request's stable
        // key.
        return playerPool.getLoadedPlayable(expectedEpisodeTag)?.getStableKey() ==
            playable.getStableKey()
    }

    internal fun isPlayerBoundToPlayback(player: MediampPlayer, playing: PlaybackState.Playing): Boolean {
        val active = _activePlayerSession.value
        // The player must be the active one by reference, and the active session must match the
        // playing state.
        return active.player === player && isBoundToPlayback(active, playing)
    }

    internal fun isPlayerSessionBoundToPlayback(
        session: ActivePlayerSession,
        playing: PlaybackState.Playing,
    ): Boolean {
        val active = _activePlayerSession.value
        // Each field of the given session must equal the live session's, with the player compared
        // by reference, before the playing state is checked.
        return active.playbackGeneration == session.playbackGeneration &&
            active.episodeTag == session.episodeTag &&
            active.playableKey == session.playableKey &&
            active.player === session.player &&
            isBoundToPlayback(session, playing)
    }

    internal fun isBoundToPlayback(
        session: ActivePlayerSession,
        playing: PlaybackState.Playing,
    ): Boolean {
        // Tag, generation, the pool's player for that tag and the playable key must all agree with
        // the playing state.
        val expectedTag = episodeTag(playing.selection.episodeName, playing.selection.episodeNum)
        if (session.episodeTag != expectedTag) return false
        if (session.playbackGeneration != playing.playbackGeneration) return false
        if (playerPool.peek(expectedTag) !== session.player) return false
        return session.playableKey == playing.currentPlayable.getStableKey()
    }

    internal fun launchPauseAd() {
        // An earlier pause-ad request still running is cancelled before the new one is built.
        pauseAdJob?.cancel()
        val req = AdRequest(
            slot = AdSlot.PlayerPause,
            orientation = currentAdOrientation(),
            playbackDiagnosticSessionId = playbackDiagnosticSessionStore.activeSession()?.sessionId,
        )
        // Both outcomes are only logged. A refused or failed ad does not block the pause.
        pauseAdJob = backgroundScope.launch {
            adOverlay.request(req).fold(
                ifLeft = { err -> logger.d { "player_pause 不展示/失败,放行: $err" } },
                ifRight = { result -> logger.i { "player_pause 完成: $result" } },
            )
        }
    }

    internal fun poseClearPinnedDanmaku(state: EpisodeState) {
        // Without a selection no effect is sent.
        val selection = state.selection ?: return
        poseEffect(
            EpisodeEffect.ClearPinnedDanmaku(
                episodeName = selection.episodeName,
                episodeNum = selection.episodeNum,
            ),
        )
    }

    internal fun refreshCurrentEpisodePage() {
        // Reloads only from the VipRequired error. In every other state this does nothing.
        val state = state.value as? EpisodeState.Active ?: return
        if (state.playback !is PlaybackState.Error.VipRequired) return
        val selection = state.playback.selection
        // The selected episode and player code are preferred, and the initial values are the
        // fallback when the error carries no selection.
        dispatchAction(
            EpisodeAction.Load(
                videoId = state.videoId,
                initialEpisodeNum = selection?.episodeNum ?: state.initialEpisodeNum,
                initialPlayerCode = selection?.playerCode ?: state.initialPlayerCode,
                initialQuality = state.initialQuality,
            ),
        )
    }

    internal fun removeReportedDanmaku(
        accountId: String,
        result: ContentReportResult,
        fallbackTargetId: String,
    ) {
        // A blank target ID from the result falls back to the given ID. If both are blank, no
        // removal is dispatched.
        val targetId = result.targetId.ifBlank { fallbackTargetId }
        if (targetId.isNotBlank()) {
            dispatchAction(EpisodeAction.InternalRemoveDanmaku(targetId))
        }
        // A successful block with a known account removes all of that author's danmaku. Otherwise
        // only the reported danmaku is removed from the caches.
        if (result.isBlockSucceeded && accountId.isNotBlank()) {
            removeDanmakuByAuthor(accountId = accountId, authorId = result.blockedUserId)
        } else {
            updateCurrentDanmakuCacheAfterReport(targetId, null)
        }
    }

    /**
     * Returns false when renewal is not possible: the player cannot rewrite sources, the playable
     * is not remote, there is no catalog, or the use case fails. Returns true after rewrites are
     * submitted or while a matching cooldown is active.
     */
    internal suspend fun renewPlaybackSource(
        current: EpisodeState.Active,
        playingState: PlaybackState.Playing,
        player: MediampPlayer,
        status: Int,
    ): Boolean {
        val rewriter = player as? PlaybackSourceRewriter ?: return false
        val failedUrl = (playingState.currentPlayable as? Playable.Remote)?.url ?: return false
        val parentCatalog =
            current.currentCatalog
                ?.toDomain()
                ?: return false
        sourceRenewalMutex.withLock {
            // The timestamp is taken after the lock is acquired, so waiting for the lock does not
            // shorten the cooldown window.
            val now = currentTimeMillis()
            val tag = episodeTag(playingState.selection.episodeName, playingState.selection.episodeNum)
            val cooldown = sourceRenewalCooldown
            // Example: a renewal at 10000 ms for the same tag, generation and URL. A failure at
            // 14000 is 4000 ms later, below 6000, so it returns true without renewing. At 17000
            // the call goes through.
            if (cooldown != null &&
                cooldown.episodeTag == tag &&
                cooldown.playbackGeneration == playingState.playbackGeneration &&
                cooldown.playlistUrl == failedUrl &&
                now - cooldown.renewedAtMs < 6000L
            ) {
                return true
            }
            // A cooldown for a different episode, generation or URL is dropped. An expired
            // cooldown for the same key is kept until a success replaces it.
            if (cooldown != null &&
                (
                    cooldown.episodeTag != tag ||
                        cooldown.playbackGeneration != playingState.playbackGeneration ||
                        cooldown.playlistUrl != failedUrl
                    )
            ) {
                sourceRenewalCooldown = null
            }
            // The renewal is asked for the same catalog, episode key, quality and failed URL that
            // the playing state holds.
            renewPlaybackSourceUseCase(
                parentCatalog,
                playingState.selection.toEpisodeKey(current.videoId),
                playingState.selectedQuality.quality.toDomain(),
                failedUrl,
            ).fold(
                ifLeft = { error ->
                    PlaybackLogger.w {
                        "event=source_renew_unavailable videoId=${current.videoId} episodeNum=${playingState.selection.episodeNum} status=$status reason=${error.message}"
                    }
                    return false
                },
                ifRight = { sources ->
                    rewriter.submitSourceRewrites(sources)
                    sourceRenewalCooldown =
                        SourceRenewalCooldown(
                            episodeTag = tag,
                            playbackGeneration = playingState.playbackGeneration,
                            playlistUrl = failedUrl,
                            renewedAtMs = now,
                        )
                    PlaybackLogger.i {
                        "event=source_renewed videoId=${current.videoId} episodeNum=${playingState.selection.episodeNum} status=$status rewrittenCount=${sources.size}"
                    }
                },
            )
            // Reached only when the renewal succeeded, because the failure branch returns false
            // from the method.
            return true
        }
    }

    internal fun reportPlaybackDiagnosticFailure(
        bufferTraceAttemptId: String,
        failure: PlaybackDiagnosticFailure,
    ) {
        // The attempt ID is passed as the expected session ID.
        playbackDiagnosticCoordinator.playbackAttemptError(
            expectedSessionId = bufferTraceAttemptId,
            errorCode = failure.errorCode,
            errorMessage = failure.message,
        )
    }

    internal fun requestVipExchange() {
        // Logged-in users go straight to the VIP exchange. Logged-out users first get the login
        // overlay with its own prompt.
        if (observeLoginStateUseCase.current() is LoginState.LoggedIn) {
            poseEffect(EpisodeEffect.ShowVipExchange)
        } else {
            loginOverlay.show(LoginEvent.Generic("登录后即可解锁更高清晰度"))
        }
    }

    internal suspend fun resolveAdjacentSource(
        target: EpisodeUiItem,
        poolLabel: String,
        current: EpisodeState.Active,
        catalog: PlayCatalogUiModel,
        selection: EpisodeSelection,
        quality: VideoQualityUi,
        keepLoadedSource: Boolean,
    ): ResolvedPlaySource? {
        // The cache entry is read once under the lock. The branches below act on that copy.
        val cached = synchronized(cacheLock) { preloadCache[poolLabel] }
        // Failed returns null at once. Resolved returns its source only when keepLoadedSource is
        // set and the pool does not already hold that playable. A missing entry falls through to a
        // fresh resolve.
        when (cached) {
            is PreloadEntry.Failed -> return null
            is PreloadEntry.Resolved -> {
                val source = cached.source
                if (!keepLoadedSource) return null
                val loadedKey = playerPool.getLoadedPlayable(poolLabel)?.getStableKey()
                return if (loadedKey == source.currentPlayable.getStableKey()) null else source
            }
            null -> Unit
        }
        val episodeKey =
            EpisodeKey(
                videoId = current.videoId,
                playerCode = selection.playerCode,
                episodeName = target.episodeName,
                episodeNum = target.episodeNum,
            )
        // The episode key is built from the target episode under the current selection's player
        // code.
        return resolvePlaySourceUseCase(
            catalog = catalog.toDomain(),
            episodeKey = episodeKey,
            quality = quality.toDomain(),
        ).fold(
            ifLeft = { error ->
                val isAdBlock = error is PlaybackError.AdRequired
                if (!isAdBlock) {
                    synchronized(cacheLock) { preloadCache[poolLabel] = PreloadEntry.Failed(error) }
                }
                logger.d { "triggerAdjacentPreload: $poolLabel failed ($error), blacklisted=${!isAdBlock}" }
                null
            },
            ifRight = { source ->
                synchronized(cacheLock) {
                    // The success is cached, so the next preload of this tag takes the Resolved
                    // branch.
                    preloadCache[poolLabel] = PreloadEntry.Resolved(source)
                }
                source
            },
        )
    }

    // Keeps only the players for the current episode and its direct neighbours in the pool.
    internal fun retainPreloadWindow(currentTag: String) {
        // Does nothing when preload is off, there is no selection or player code, or the episode
        // is not in the catalog.
        val active = state.value
        if (!active.isPreloadEnabled) return
        val selection = active.selection ?: return
        val playerCode = active.activePlayerCode ?: return
        val episodes = active.currentCatalog?.getEpisodes(playerCode) ?: return
        val currentTagIndex = episodes
            .indexOfFirst { episode ->
                episode.episodeName == selection.episodeName &&
                    episode.episodeNum == selection.episodeNum
            }
        if (currentTagIndex < 0) return
        // Example: episodes [e1, e2, e3, e4] with the current one at index 2 keep e2, e3 and e4.
        // At index 0, index -1 gives null, so e1 and e2 are kept.
        val defaultAdjacentTags = (currentTagIndex - 1..currentTagIndex + 1)
            .mapNotNull { index ->
                episodes.getOrNull(index)
                    ?.let { episodeTag(it.episodeName, it.episodeNum) }
            }
            .toSet()
        // The current episode is kept, so any stale reclaimed position for it is removed first.
        reclaimedResumePositions -= currentTag
        // The callback runs for each evicted player. A finished player forgets its position, and
        // any other stores it for the next preload.
        playerPool.retainOnly(defaultAdjacentTags + currentTag) { tag, player ->
            // Remember where a reclaimed player stopped unless it had already finished.
            if (player.playbackState.value == MediampPlaybackState.FINISHED) {
                reclaimedResumePositions -= tag
            } else {
                reclaimedResumePositions[tag] = player.currentPositionMillis.value
            }
        }
    }

    internal fun sampleWatchDuration(
        active: EpisodeState.Active,
        player: MediampPlayer,
        playbackState: MediampPlaybackState,
    ) {
        val playing = active.playback as? PlaybackState.Playing
        // Time counts as playing only when the player reports playing and is the one bound to the
        // current Playing state.
        val isPlaying = playbackState.isPlaying && playing?.let { playback ->
            isPlayerBoundToPlayback(player, playback)
        } == true
        // Example: video v1, player code p, episode "Pilot" number 3 give "v1:p:Pilot:3". It is
        // null when not Playing.
        val sourceId = playing
            ?.selection
            ?.let { selection ->
                "${active.videoId}:${selection.playerCode}:${selection.episodeName}:${selection.episodeNum}"
            }
        val sample = synchronized(watchDurationLock) {
            val isForeground = active.isScreenActive && isWatchAppForeground
            // A new session starts only for a foreground sample whose video differs from the
            // session's video.
            if (isForeground && watchSessionVideoId != active.videoId) {
                watchSessionId = watchDurationTracker.newSessionId()
                watchSessionVideoId = active.videoId
                watchDurationTracker.startSession(watchSessionId)
            }
            // The source is reported on every sample. The tracker decides what a change means.
            watchDurationTracker.onSourceChanged(sourceId)
            // Returns whole seconds to submit, or null when nothing is due yet.
            val deltaSeconds = watchDurationTracker.sample(
                isPlaying,
                isForeground,
                watchClockOrigin.elapsedNow().inWholeMilliseconds,
            )
            Triple(watchSessionId, deltaSeconds, accountSessionTracker.snapshot())
        }
        val (sessionId, deltaSeconds, snapshot) = sample
        // The report is sent after the lock is released, with the session and account taken inside
        // it.
        deltaSeconds?.let { seconds ->
            submitWatchDuration(seconds, sessionId, snapshot)
        }
    }

    internal suspend fun seekToForContinueWatching(
        request: ContinueWatchingSeekRequest,
    ): SeekConfirmationResult =
        seekToForPlaybackRequest(
            videoId = request.videoId,
            selection = request.selection,
            playable = request.playable,
            positionMillis = request.positionMs,
            expectedEpisodeTag = null,
            expectedPlaybackGeneration = null,
            isCurrentRequest = { state ->
                hasCurrentContinueWatchingRequest(state, request)
            },
        )

    internal suspend fun seekToForCoordinatedPlayback(
        request: CoordinatedPlaybackSeekRequest,
    ): SeekConfirmationResult {
        // The request is finished exactly once, with the seek result or with false on
        // cancellation.
        val result = try {
            seekToForPlaybackRequest(
                videoId = request.videoId,
                selection = request.selection,
                playable = request.playable,
                positionMillis = request.positionMs,
                expectedEpisodeTag = request.expectedEpisodeTag,
                expectedPlaybackGeneration = request.expectedPlaybackGeneration,
                isCurrentRequest = { state ->
                    hasCurrentCoordinatedSeekRequest(state, request)
                },
            )
        } catch (cause: CancellationException) {
            // The request is finished as unconfirmed before the cancellation is rethrown.
            request.finish(false)
            throw cause
        }
        // Only a Confirmed result finishes the request as successful.
        request.finish(result == SeekConfirmationResult.Confirmed)
        return result
    }

    /**
     * Seeks for the skip machine: the seek counts only when it completes for the same episode tag,
     * playback generation and player that asked for it.
     */
    internal suspend fun seekToForSkip(
        expectedEpisodeTag: String,
        expectedPlaybackGeneration: Long,
        positionMillis: Long,
    ): Boolean = withContext(Dispatchers.Main.immediate) {
        // The checks and the seek in seekToForSkipBlock run together on the main dispatcher.
        seekToForSkipBlock(expectedEpisodeTag, expectedPlaybackGeneration, positionMillis)
    }

    /**
     * Suspends until [request] no longer belongs to the playing session (another episode, player,
     * generation or playable), then answers false: the seek it asked for did not count.
     */
    internal suspend fun awaitSeekInvalidation(request: CoordinatedPlaybackSeekRequest): Boolean {
        // combine re-checks whenever the session or the state changes, and first waits for the
        // first not-current result.
        combine(_activePlayerSession, state) { _, _ -> isCoordinatedPlaybackSessionCurrent(request) }
            .first { current -> !current }
        // Reached only after the request became stale.
        return false
    }

    // Bumps the playback generation whenever the bound tag, player or loaded playable changes.
    internal fun setActivePlayerSession(
        episodeTag: String,
        player: MediampPlayer,
        forceNewGeneration: Boolean = false,
    ): Long {
        // The playable key is read from the pool, so it reflects whatever was bound before this
        // call.
        val currentSession = _activePlayerSession.value
        val playableKey = playerPool.getLoadedPlayable(episodeTag)?.getStableKey()
        // The session counts as the same only when the tag, the player reference and the playable
        // key all match.
        val isSameSession = currentSession.episodeTag == episodeTag &&
            currentSession.player === player &&
            currentSession.playableKey == playableKey
        val session = ActivePlayerSession(
            episodeTag = episodeTag,
            playbackGeneration = if (isSameSession && !forceNewGeneration) {
                currentSession.playbackGeneration
            } else {
                // Example: the generation is 4. The same session stays at 4, and a different one
                // or a forced new one becomes 5.
                currentSession.playbackGeneration + 1
            },
            playableKey = playableKey,
            player = player,
        )
        // Publishing the new session also updates activePlayer and restarts every flow built with
        // flatMapLatest on the session.
        _activePlayerSession.value = session
        return session.playbackGeneration
    }

    internal fun startWatchSession(videoId: String) {
        // The video ID is set together with the new session, so the next foreground sample for
        // this video keeps it.
        synchronized(watchDurationLock) {
            val sessionId = watchDurationTracker.newSessionId()
            this.watchSessionId = sessionId
            this.watchSessionVideoId = videoId
            watchDurationTracker.startSession(sessionId)
        }
    }

    private fun submitWatchDuration(watchedSeconds: Int, watchSessionId: String, accountSession: AccountSessionSnapshot) {
        // Dropped for a logged-out snapshot, or when the account has changed since the snapshot
        // was taken.
        if (!accountSession.isLoggedIn || !accountSessionTracker.isCurrent(accountSession, observeLoginStateUseCase.current())) {
            return
        }
        // enqueue may return null, in which case nothing is uploaded.
        reportWatchDurationUseCase
            .enqueue(
                accountSession.toWatchDurationAccountSession(),
                watchSessionId,
                watchedSeconds,
            )?.let { ticket ->
                // 后台上传；失败只记日志，不影响用户流程
                backgroundScope.launch {
                    // A failed upload is only logged.
                    reportWatchDurationUseCase.reportQueued(ticket).onLeft {
                        logger.w { "前台观看时长上报失败: ${it.message}" }
                    }
                }
            }
    }

    private fun AccountSessionSnapshot.toWatchDurationAccountSession(): WatchDurationAccountSession =
        WatchDurationAccountSession(accountId, isLoggedIn)

    // Preloads the episodes next to the one currently playing in the selected catalog.
    internal suspend fun triggerAdjacentPreload(
        state: EpisodeState.Active,
        force: Boolean,
    ) {
        // Preloads only while Playing with a catalog, and only when the selected episode is in the
        // player code's list.
        val playback = state.playback as? PlaybackState.Playing ?: return
        val catalog = state.currentCatalog ?: return
        val selection = playback.selection
        val quality = playback.selectedQuality.quality
        val episodes = catalog.getEpisodes(selection.playerCode)
        val currentIndex = episodes.indexOfFirst {
            it.episodeName == selection.episodeName && it.episodeNum == selection.episodeNum
        }
        if (currentIndex < 0) return
        // Captured once, so every neighbour's danmaku is loaded under the same account session.
        val accountSession = state.danmaku.accountSession
        // Suspends until the preloads launched for the next and the previous episode finish.
        coroutineScope {
            AdjacentPreloadLoop(
                episodes,
                currentIndex,
                this@EpisodeViewModel,
                state,
                catalog,
                selection,
                quality,
                force,
                accountSession,
            ).run(this)
        }
    }

    // Removes the given danmaku and, if an author is given, all of that author's danmaku
    // from the cached lists of the current account session.
    private fun updateCurrentDanmakuCacheAfterReport(
        danmakuId: String,
        authorId: String?,
    ) {
        // The current account snapshot is taken once, and cache keys of other sessions are left
        // unchanged.
        val accountSession = accountSessionTracker.snapshot()
        synchronized(cacheLock) {
            danmakuCache.keys
                .filter { key -> key.accountSession == accountSession }
                .forEach { key ->
                    val current = danmakuCache[key] ?: return@forEach
                    // Each list is replaced with a filtered copy. An author filter only applies
                    // when authorId is non-null.
                    danmakuCache[key] =
                        current.filterNot { danmaku ->
                            danmaku.id == danmakuId ||
                                (authorId != null && danmaku.author == authorId)
                        }
                }
        }
    }

    internal fun activeEpisodeKeyForPlayerOrNull(player: MediampPlayer): EpisodeKey? {
        // Returns null when not Active or when the playback has no selection.
        val state = state.value as? EpisodeState.Active ?: return null
        val selection = state.playback.selection ?: return null
        val tag = episodeTag(selection.episodeName, selection.episodeNum)
        val session = _activePlayerSession.value
        // The last argument is true only when the player is both the active session's player and
        // the pool's player for the selected tag.
        return matchingPlaybackEpisodeKeyOrNull(
            state.videoId,
            selection,
            session.episodeTag,
            session.player === player && playerPool.peek(tag) === player,
        )
    }

    /**
     * When the screen lets go of [player] (another player, another episode, or leaving), the
     * progress of [episodeKey] is reported once more as a forced report, so a pause or exit is
     * saved.
     */
    internal fun onPlayerDisposed(episodeKey: EpisodeKey?, player: MediampPlayer) {
        // A null key means the player was not bound to an episode, so nothing is reported.
        val boundEpisodeKey = episodeKey ?: return
        // The final true forces a report. A null result skips the save.
        val report = playbackProgressReportOrNull(
            boundEpisodeKey,
            player.playbackState.value,
            player.currentPositionMillis.value,
            player.mediaProperties.value?.durationMillis ?: 0L,
            true,
        ) ?: return
        // Leaving the screen clears this view model, and with it its machine, before the machine takes an action:
        // the report is saved outside viewModelScope, under the machine's rule (the playing episode only once its
        // continue-watching seek is done, silently).
        val active = state.value as? EpisodeState.Active ?: return
        // When the machine itself still holds this episode's progress, the report is left to it
        // and nothing is saved here.
        if (active.playback.holdsProgressOf(boundEpisodeKey, active.videoId)) return
        val detail = (active.videoDetail as? VideoDetailState.Success)?.detail
        // MainScope is used because viewModelScope may already be cancelled. SilentApi with all
        // scopes is added to the context of the request.
        MainScope().launch(SilentApi(setOf(SilentScope.All))) {
            reportPlaybackProgressUseCase(
                SavePlayHistoryInput(
                    boundEpisodeKey.videoId, detail?.title.orEmpty(), detail?.coverUrl.orEmpty(), boundEpisodeKey.playerCode,
                    boundEpisodeKey.episodeNum, boundEpisodeKey.episodeName, report.positionMs, report.durationMs, currentTimeMillis(),
                ),
            )
        }
    }

    fun getDanmakuHostState(
        episodeName: String,
        episodeNum: Int,
    ): DanmakuHostState {
        val episodeTag = episodeTag(episodeName, episodeNum)
        // Creation and lookup happen under cacheLock, so two callers for the same tag get the same
        // host.
        synchronized(cacheLock) {
            return danmakuHostStates.getOrPut(episodeTag) {
                DanmakuHostState(danmakuConfigState)
            }
        }
    }

    public override fun onCleared() {
        // The observers that write into the coordinator are cancelled before the coordinator
        // closes.
        playbackDiagnosticStateObserver.cancel()
        accountSessionObserver.cancel()
        playbackDiagnosticCoordinator.close()
        // viewModelScope is cancelled by super.onCleared, so the config clear below runs in a
        // MainScope.
        super.onCleared()
        (state.value as? EpisodeState.Active)?.let { activeState ->
            MainScope().launch {
                playerConfigRepository.clearVideoConfig(videoId = activeState.videoId)
            }
        }
        // The orchestrator is closed before the pool releases every player it may still hold.
        orchestrator.close()
        playerPool.releaseAll()
    }

    internal fun removeDanmakuByAuthor(
        accountId: String,
        authorId: String,
    ) {
        // Does nothing for a blank account or author, or when the account is no longer the current
        // one.
        if (accountId.isBlank() || authorId.isBlank() || currentAccountId() != accountId) return
        // The block is recorded before the dispatch, so a snapshot read for the current account
        // already includes this author.
        blockedAuthorStore.record(accountId, authorId)
        dispatchAction(EpisodeAction.InternalRemoveDanmakuByAuthor(authorId))
        // An empty danmaku ID is passed, so only the author filter removes entries.
        updateCurrentDanmakuCacheAfterReport(
            danmakuId = "",
            authorId = authorId,
        )
        // Without an Active state the stored danmaku cleanup is skipped, but the in-memory removal
        // above has already happened.
        val videoId = (state.value as? EpisodeState.Active)?.videoId ?: return
        backgroundScope.launch {
            // The cleanup of stored danmaku runs in the background. A failure is only logged,
            // because the block has already taken effect.
            removeCachedDanmakuByAuthorUseCase
                .invoke(
                    videoId,
                    authorId,
                ).onLeft { error ->
                    logger.w {
                        "拉黑已生效，但本地弹幕快照清理失败: " +
                            "authorId=$authorId, error=${error.message}"
                    }
                }
        }
    }

    /**
     * episodeTag puts the number first, so episode 3 named "Pilot" gives "3:Pilot". The number
     * part never contains ':', so the first colon separates the two parts even when the name has
     * colons. It is the key of the player pool, the preload cache and the danmaku hosts.
     */
    companion object {
        /**
         * Named loggers for the playback, switch-race and switch-fix traces written in handlePlay
         * and the other playback methods.
         */
        internal val PlaybackLogger: Logger = logger("VideoCachePlayback")
        internal val SwitchRaceLogger: Logger = logger("SwitchRace")
        internal val SwitchFixLogger: Logger = logger("SwitchFix")

        // 等待集数时长的超时时间，超时后使用兜底值。
        private val DANMAKU_METADATA_TIMEOUT: Duration = 3.seconds

        // Tag format: "<episodeNum>:<episodeName>"
        internal fun episodeTag(episodeName: String, episodeNum: Int): String = "$episodeNum:$episodeName"
    }
}

/**
 * Returns the first non-null duration that arrives within timeout, or 0 if none arrives in time.
 * Example: with 3 seconds and no value, 0 is returned after 3 seconds.
 */
suspend fun Flow<Long?>.awaitDurationOrFallback(
    timeout: Duration,
): Long = withTimeoutOrNull(timeout) { filterNotNull().first() } ?: 0L

/**
 * Example: tags "3:Pilot" and "3:Pilot", the current player and 1200000 give 1200000. A different
 * tag, another player, or a duration of 0 give null.
 */
fun matchingEpisodeDurationMillis(
    episodeTag: String,
    activeEpisodeTag: String,
    isCurrentPlayer: Boolean,
    videoDurationMillis: Long,
): Long? = videoDurationMillis.takeIf {
    episodeTag == activeEpisodeTag && isCurrentPlayer && it > 0L
}

/**
 * Progress is built from the given values only when the session matches. Otherwise the caller gets
 * null, which skipPlaybackProgress filters out.
 */
fun matchingSkipPlaybackProgress(
    expectedEpisodeTag: String,
    activeSessionMatches: Boolean,
    positionMillis: Long,
    durationMillis: Long,
    playbackGeneration: Long,
): SkipPlaybackProgress? = if (activeSessionMatches) {
    SkipPlaybackProgress(
        episodeTag = expectedEpisodeTag,
        playbackGeneration = playbackGeneration,
        positionMillis = positionMillis,
        durationMillis = durationMillis,
    )
} else null

/**
 * Outside server-side parsing, the current remote playable with a non-blank URL is used, and the
 * selected quality's remote playable is the fallback. Server-side parsing always goes through
 * resolveRemote(false).
 */
suspend fun resolveCastEndpoint(
    playing: PlaybackState.Playing,
    resolveRemote: suspend (Boolean) -> Playable.Remote?,
): Playable.Remote? {
    val remote = if (playing.parseMode != ResolvedParseMode.ServerSide) {
        (playing.currentPlayable as? Playable.Remote)?.takeIf { it.url.isNotBlank() }
            ?: playing.selectedQuality.remotePlayableOrNull()
    } else {
        resolveRemote(false)
    }
    // Any endpoint whose URL starts with "file:" is rejected, so only non-file URLs are cast.
    return remote?.takeUnless { it.url.startsWith("file:") }
}

/**
 * A local playable is cast as local media, with the quality's non-file remote as an optional
 * online fallback. Otherwise a remote endpoint is cast directly.
 */
suspend fun buildCastMedia(
    playing: PlaybackState.Playing,
    title: String,
    resolveRemote: suspend (Boolean) -> Playable.Remote?,
): CastMedia? {
    val localPlayable = playing.currentPlayable.toCastLocalMediaOrNull()
    if (localPlayable != null) {
        val remoteFallback = playing.selectedQuality.remotePlayableOrNull()
            ?.takeUnless { it.url.startsWith("file:") }
            ?.let { CastOnlineMedia(it.url, it.httpHeaders) }
        // The URL stays empty on this path because the media is given through localMedia.
        return CastMedia(
            url = "",
            title = title,
            localMedia = localPlayable,
            onlineFallback = remoteFallback,
        )
    }

    // Returns null when no castable remote endpoint can be found.
    val endpoint = resolveCastEndpoint(playing, resolveRemote) ?: return null
    return CastMedia(url = endpoint.url, headers = endpoint.httpHeaders, title = title)
}
