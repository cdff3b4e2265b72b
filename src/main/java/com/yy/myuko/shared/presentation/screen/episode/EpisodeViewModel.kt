package com.yy.myuko.shared.presentation.screen.episode

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.freeletics.jalvavo2.JalvaVoBuilder
import com.freeletics.jalvavo2.JalvaVoStateMachineFactory
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.orchestrator.EpisodeTag
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.domain.playback.usecase.WatchDurationTracker
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuLocalSettingsCoordinator
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuPlaybackConfigCoordinator
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDecodeModeProbe
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticCoordinator
import com.yy.myuko.shared.presentation.screen.episode.preload.PreloadEntry
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackProgress
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.openani.mediamp.MediampPlayer
import kotlin.time.Duration.Companion.seconds

class EpisodeViewModel : StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(), KoinComponent {

    internal var adFreeIncentiveJob: Job? = null

    internal var pauseAdJob: Job? = null

    private var remoteMergeJob: Job? = null

    private var sourceRenewalCooldown = SourceRenewalCooldown()

    internal var watchSessionVideoId: String? = null

    private val context: Context by inject()

    private val castPlaybackSession: CastPlaybackSession by inject()

    /**
     * get() resolves at construction, unlike the `by inject()` fields, which resolve lazily on
     * first access. A missing definition for this or playerPool fails when the ViewModel is
     * created.
     */
    private val playbackDecodeModeProbe: PlaybackDecodeModeProbe = get()

    private val fastSkipLockState: PlayerFastSkipLockState = PlayerFastSkipLockState()

    private val playerPool: MediampPlayerPool = get()

    private val prefetcher: Prefetcher by inject()

    private val currentPositions: MutableMap<EpisodeTag, Long> = mutableMapOf()
    private val reclaimedResumePositions: MutableMap<String, Long> = mutableMapOf()

    private val orchestrator: Orchestrator by inject()

    internal val cacheLock = Any()

    /**
     * mutableMapOf is not thread-safe. Access from more than one thread needs a held lock around
     * every read and write.
     */
    private val preloadCache: MutableMap<String, PreloadEntry> = mutableMapOf()

    internal val danmakuCache: MutableMap<DanmakuCacheKey, List<Danmaku>> = mutableMapOf()

    internal val _activePlayerSession = MutableStateFlow(ActivePlayerSession())
    /**
     * Eagerly starts collecting at once in viewModelScope, so .value tracks the session's player
     * even with no subscribers. It reads null until the first session value has been mapped.
     */
    private val _activePlayer: StateFlow<MediampPlayer?> = _activePlayerSession
        .map { session -> session.player }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val activePlayer: StateFlow<MediampPlayer?> = _activePlayer

    /**
     * flatMapLatest cancels the progress flow of the previous player as soon as the active player
     * changes, so progress from a replaced player never arrives. With no player a single 0/0 value
     * is emitted, so readers must treat durationMillis 0 as "no duration" and must not divide by
     * it.
     */
    private val skipPlaybackProgress: Flow<SkipPlaybackProgress> = activePlayer
        .flatMapLatest { player -> player?.createSkipPlaybackProgress() ?: flowOf(SkipPlaybackProgress(positionMillis = 0L, durationMillis = 0L)) }

    /**
     * Starts false, so the pre-roll overlay is not the display path until something sets it.
     */
    private val _preRollGateActive = MutableStateFlow(false)

    /**
     * True while the pre-roll overlay is the active player display path.
     */
    private val preRollGateActive: StateFlow<Boolean> = _preRollGateActive.asStateFlow()

    private val danmakuPlaybackConfigCoordinator: DanmakuPlaybackConfigCoordinator = DanmakuPlaybackConfigCoordinator()

    private val danmakuConfigState: State<DanmakuConfig> = mutableStateOf(DanmakuConfig())

    private val danmakuHostStates: MutableMap<String, DanmakuHostState> = mutableMapOf()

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

    internal val danmakuLocalSettingsCoordinator: DanmakuLocalSettingsCoordinator = DanmakuLocalSettingsCoordinator()

    private val getRecommendationsUseCase: GetRecommendationsUseCase by inject()

    private val getVideoDetailEngagementUseCase: GetVideoDetailEngagementUseCase by inject()

    private val toggleLikeUseCase: ToggleLikeUseCase by inject()

    private val getEpisodeItemEngagementUseCase: GetEpisodeItemEngagementUseCase by inject()

    private val toggleEpisodeItemLikeUseCase: ToggleEpisodeItemLikeUseCase by inject()

    private val toggleFavoriteUseCase: ToggleFavoriteUseCase by inject()

    private val resolveInitialSelectionUseCase: ResolveInitialSelectionUseCase by inject()

    private val resolvePlaySourceUseCase: ResolvePlaySourceUseCase by inject()

    private val renewPlaybackSourceUseCase: RenewPlaybackSourceUseCase by inject()

    /**
     * kotlinx Mutex is not reentrant. Code holding it that reaches another lock of the same mutex
     * suspends forever.
     */
    private val sourceRenewalMutex = Mutex()

    private val switchQualityUseCase: SwitchQualityUseCase by inject()

    private val reportPlaybackProgressUseCase: ReportPlaybackProgressUseCase by inject()

    private val reportWatchDurationUseCase: ReportWatchDurationUseCase by inject()

    private val observeMembershipEntitlementChangesUseCase: ObserveMembershipEntitlementChangesUseCase by inject()

    private val reportPlaybackDiagnosticUseCase: ReportPlaybackDiagnosticUseCase by inject()

    private val resolveContinueWatchingUseCase: ResolveContinueWatchingUseCase by inject()

    private val diagnosticDeviceProvider: DiagnosticDeviceProvider by inject()

    private val playbackDiagnosticSessionStore: PlaybackDiagnosticSessionStore by inject()

    private val playbackDiagnosticScope: EpisodePlaybackDiagnosticScope by inject()

    internal val playbackDiagnosticCoordinator: PlaybackDiagnosticCoordinator = PlaybackDiagnosticCoordinator()

    private val deleteCachedEpisodeUseCase: DeleteCachedEpisodeUseCase by inject()

    private val adOverlay: AdOverlay by inject()

    private val adTaskRewardRunner: AdTaskRewardRunner by inject()

    private val observeLoginStateUseCase: ObserveLoginStateUseCase by inject()

    /**
     * Default MutableSharedFlow has no replay and no buffer. An emit suspends until every current
     * subscriber takes the value, and a value emitted with no subscriber is lost.
     */
    private val playbackAccessRevalidationEvents: SharedFlow<Unit> = MutableSharedFlow()

    internal val accountSessionTracker: AccountSessionTracker = AccountSessionTracker()

    internal val watchDurationTracker: WatchDurationTracker = WatchDurationTracker()

    internal val watchDurationLock = Any()

    internal var watchSessionId: String? = null

    internal var isWatchAppForeground: Boolean = true

    /**
     * System.currentTimeMillis is wall-clock time. Differences measured against this origin can
     * jump or go negative if the device clock is changed.
     */
    private val watchClockOrigin: Long = System.currentTimeMillis()

    /**
     * This is a standalone Job with no parent, not a child of viewModelScope. Clearing the
     * ViewModel does not cancel it; it ends only through explicit calls. The same holds for
     * playbackDiagnosticStateObserver.
     */
    private val accountSessionObserver: Job = Job()

    private val loginOverlay: LoginOverlay by inject()

    private val adFreeIncentiveOverlay: AdFreeIncentiveOverlay by inject()

    private val initialize: JalvaVoStateMachineFactory<EpisodeState, EpisodeAction>.() -> Unit = {}

    private val spec: JalvaVoBuilder<EpisodeState, EpisodeAction>.() -> Unit = {}

    private val playbackDiagnosticStateObserver: Job = Job()

    /**
     * episodeTag puts the index first, so index 3 and name "Pilot" give "3:Pilot". The index part
     * never contains ':', so the first colon separates the two parts even when the name has
     * colons.
     */
    companion object {
        internal val PlaybackLogger: Logger = logger("VideoCachePlayback")
        private val SwitchRaceLogger: Logger = logger("SwitchRace")
        private val SwitchFixLogger: Logger = logger("SwitchFix")
        private val DANMAKU_METADATA_TIMEOUT = 10.seconds

        // Tag format: "<episodeIndex>:<episodeName>"
        internal fun episodeTag(episodeName: String, episodeIndex: Int): String =
            "$episodeIndex:$episodeName"
    }
}
