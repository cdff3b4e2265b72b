/*
 * Runs one video's playback screen as a FlowRedux state machine. A selected episode moves from
 * Idle through AccessPending, where the catalog resolves a source, and Preparing, where the
 * playable is handed to onPlay, into Playing. Error, AwaitingLogin and AdPending are side branches
 * off that path. Player work happens in the injected callbacks, while the machine decides when
 * they run and which state follows. Episode switches go through performEpisodeSwitch, which can
 * jump straight to Playing when a preloaded player still matches its cached source. Quality
 * changes loop through a private shared flow: a request is stored in state, emitted, resolved by
 * resolveQualitySelectionOutcome, then applied and cleared.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult
import com.yy.myuko.feature.videoplayer.player.stableKey
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSlot
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.Episode
import com.yy.myuko.shared.domain.playback.model.PlayCatalog
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticContext
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailure
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore
import com.yy.myuko.shared.domain.playback.usecase.ReportPlaybackProgressUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolveContinueWatchingUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolveInitialSelectionUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase
import com.yy.myuko.shared.domain.playback.usecase.SwitchQualityUseCase
import com.yy.myuko.shared.presentation.ad.PreRollAdGate
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingSeekRequest
import com.yy.myuko.shared.presentation.screen.episode.CoordinatedPlaybackSeekRequest
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRetry
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionOutcome
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.playbackDiagnosticIdentity
import com.yy.myuko.shared.presentation.screen.episode.mapper.toDomain
import com.yy.myuko.shared.presentation.screen.episode.mapper.toUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import org.openani.mediamp.features.AspectRatioMode
import com.freeletics.flowredux2.BaseBuilder
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.playback.model.toPlayable
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackRetryContext
import com.yy.myuko.shared.presentation.screen.episode.VideoDetailState
import com.yy.myuko.shared.presentation.screen.episode.isCurrentFor
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Most callbacks default to a no-op or a neutral answer. The player-facing ones have no default
 * and must be supplied: onPlay, onResumePreloaded, the preload cache accessors,
 * onInvalidatePreloadCache, onSkipTo, both seek callbacks and onGetCurrentPosition. initialState
 * is the state the machine starts in and also the state that Reset restores.
 */
internal class PlaybackStateMachine(
    internal val videoId: String,
    internal val videoTitle: String,
    internal val coverUrl: String = "",
    internal val uiCatalog: PlayCatalogUiModel,
    internal val resolveInitialSelectionUseCase: ResolveInitialSelectionUseCase,
    internal val resolvePlaySourceUseCase: ResolvePlaySourceUseCase,
    internal val switchQualityUseCase: SwitchQualityUseCase,
    internal val reportPlaybackProgressUseCase: ReportPlaybackProgressUseCase,
    internal val resolveContinueWatchingUseCase: ResolveContinueWatchingUseCase,
    internal val playbackDiagnosticSessionStore: PlaybackDiagnosticSessionStore = PlaybackDiagnosticSessionStore(),
    internal val onPlaybackDiagnosticFailure: (String, PlaybackDiagnosticFailure) -> Unit = { _, _ -> },
    internal val toaster: Toaster = Toaster,
    internal val isPreloadEnabled: () -> Boolean = { true },
    internal val onPauseAllPlayersExcept: suspend (String, Int) -> Unit = { _, _ -> },
    internal val onPausePlayer: suspend (String, Int) -> Unit = { _, _ -> },
    internal val onPlaybackDiagnosticSessionRequired: (PlaybackDiagnosticContext) -> Unit = {},
    internal val onPreRollGateActive: (Boolean) -> Unit = {},
    internal val onApplyPlayerSettings: (playbackSpeed: Float, aspectRatioMode: AspectRatioMode) -> Unit = { _, _ -> },
    internal val onPlay: suspend (episodeName: String, episodeNum: Int, playable: Playable) -> Long,
    internal val onResumePreloaded: suspend (episodeName: String, episodeNum: Int) -> Long?,
    internal val getLoadedPlayable: (episodeName: String, episodeNum: Int) -> Playable?,
    internal val getCachedResolvedSource: (episodeName: String, episodeNum: Int) -> ResolvedPlaySource?,
    internal val cacheResolvedSource: (episodeName: String, episodeNum: Int, source: ResolvedPlaySource) -> Unit,
    internal val onInvalidatePreloadCache: () -> Unit,
    internal val isPreloadedPlayerErrored: (episodeName: String, episodeNum: Int) -> Boolean = { _, _ -> false },
    internal val onDiscardStalePreloaded: (episodeName: String, episodeNum: Int) -> Unit = { _, _ -> },
    internal val onSkipTo: (seconds: Long) -> Unit,
    internal val onContinueWatchingSeek: suspend (request: ContinueWatchingSeekRequest) -> SeekConfirmationResult?,
    internal val onCoordinatedPlaybackSeek: suspend (request: CoordinatedPlaybackSeekRequest) -> SeekConfirmationResult,
    internal val isCoordinatedPlaybackSessionCurrent: (request: CoordinatedPlaybackSeekRequest) -> Boolean = { true },
    internal val onGetCurrentPosition: suspend () -> Long,
    internal val onVipRequired: () -> Unit = {},
    internal val onLoginRequired: (retry: PlaybackLoginRetry) -> Unit = {},
    internal val onLoginRetryFinished: (request: PlaybackLoginRequest) -> Unit = {},
    internal val onFullPlaybackFinished: () -> Unit = {},
    internal val initialState: PlaybackState = PlaybackState.Idle.Empty,
    internal val initialEpisodeNum: Int? = null,
    internal val initialPlayerCode: String? = null,
    internal val targetQuality: VideoQualityUi? = null,
    internal val playbackAccessRevalidationEvents: Flow<Unit> = emptyFlow(),
    internal val adOverlay: PreRollAdGate? = null,
    internal val isCodecLineSwitched: () -> Boolean = { false },
    internal val nextLineCode: () -> String? = { null },
    internal val onRequestLineSwitch: (code: String) -> Unit = {},
) : FlowReduxStateMachineFactory<PlaybackState, PlaybackAction>() {
    // Converted once at construction, so every handler reads the same domain catalog. Navigation
    // and source resolution use this copy, while diagnostic player names are read from uiCatalog.
    internal val domainCatalog = uiCatalog.toDomain()
    // Hands requests from the state that records a quality request to the collector that resolves
    // it. A MutableSharedFlow with no replay drops values emitted while nobody collects, so
    // requests only reach the resolver while Playing is active.
    internal val qualitySelectionRequests = MutableSharedFlow<PlaybackQualitySelectionRequest>()
    // Incremented each time a state with a selection enters Error and set back to zero by Reset.
    // The count lives on the instance rather than in PlaybackState, so it persists across state
    // changes.
    internal var consecutiveRetryCount = 0

    init {
        spec {
            // Evaluated when the spec starts, so the machine begins in whatever state the caller
            // supplied, which is Idle.Empty by default.
            initializeWith { initialState }

            // Handlers in this block apply in every state, alongside the handlers of the more
            // specific inState blocks below.
            inState<PlaybackState> {
                // With CancelPrevious, a newer progress report cancels one still in flight. Only
                // the latest position is written when reports arrive faster than the use case
                // completes.
                onActionEffect<PlaybackAction.ReportProgress>(ExecutionPolicy.CancelPrevious) { action ->
                    ReportProgressHandler(this@PlaybackStateMachine).invoke(this, action)
                }

                // Outside Playing a seek is swallowed with no change, its caller told it was not
                // made. In Playing the same action becomes a coordinated seek instead.
                condition({ it !is PlaybackState.Playing }) {
                    on<PlaybackAction.SeekTo>(ExecutionPolicy.CancelPrevious) { action ->
                        SeekToHandler().invoke(this, action)
                    }
                }

                // Episode navigation requires an existing selection, which is what lets the
                // handlers below use selection!!. The player code is always kept from the current
                // selection.
                condition({ it.selection != null }) {
                    // A direct pick may name any episode; whether it exists in the current player
                    // is checked inside performEpisodeSwitch.
                    on<PlaybackAction.SelectEpisode>(ExecutionPolicy.CancelPrevious) { action ->
                        SelectEpisodeHandler(this@PlaybackStateMachine)(this, action)
                    }

                    on<PlaybackAction.NextEpisode>(ExecutionPolicy.CancelPrevious) { action ->
                        NextEpisodeHandler(this@PlaybackStateMachine)(this, action)
                    }

                    on<PlaybackAction.PreviousEpisode>(ExecutionPolicy.CancelPrevious) { action ->
                        PreviousEpisodeHandler(this@PlaybackStateMachine)(this, action)
                    }
                }
            }

            inState<PlaybackState.Idle> {
                // Picks the starting player and episode from the catalog, using the optional
                // initial player code and episode number. If nothing resolves, the state keeps
                // no selection and StartPlayback cannot fire.
                onEnter { ResolveInitialSelectionHandler(this@PlaybackStateMachine)(this) }

                condition({ it.selection != null }) {
                    on<PlaybackAction.StartPlayback>(ExecutionPolicy.CancelPrevious) { action ->
                        StartPlaybackFirstPlayHandler()(this, action)
                    }
                }
            }

            inState<PlaybackState.AwaitingLogin> {
                on<PlaybackAction.StartPlayback>(ExecutionPolicy.CancelPrevious) { action ->
                    StartPlaybackAwaitingLoginHandler(this@PlaybackStateMachine)(this, action)
                }

                on<PlaybackAction.RetryStartPlayback>(ExecutionPolicy.CancelPrevious) { action ->
                    RetryStartPlaybackTransition()(this, action)
                }
            }

            inState<PlaybackState.AccessPending> {
                // Keyed on player code, episode name and episode number. A new selection while
                // still AccessPending cancels the running resolution and starts over; changes to
                // other fields do not restart it.
                untilIdentityChanges({
                    Triple(it.selection.playerCode, it.selection.episodeName, it.selection.episodeNum)
                }) {
                    onEnter { AccessPendingTransition(this@PlaybackStateMachine)(this) }
                }
            }

            inState<PlaybackState.Preparing> {
                // Identity is the episode name and player code only, so a change of episodeNum
                // alone does not restart preparation.
                untilIdentityChanges({ it.selection.episodeName to it.selection.playerCode }) {
                    onEnter { PreparingOnEnterHandler(this@PlaybackStateMachine)(this) }
                }
            }

            inState<PlaybackState.Playing> {
                // Reapplies the stored speed and aspect ratio each time Playing is entered,
                // including after a preload hit or a fallback to remote.
                onEnterEffect {
                    onApplyPlayerSettings(snapshot.playbackSpeed, snapshot.aspectRatioMode)
                }

                on<PlaybackAction.StartPlayback>(ExecutionPolicy.CancelPrevious) { action ->
                    StartPlaybackReducer(this@PlaybackStateMachine)(this, action)
                }

                on<PlaybackAction.FallbackToRemote>(ExecutionPolicy.CancelPrevious) { action ->
                    FallbackToRemoteHandler()(this, action)
                }

                // Every entry into Playing asks for a diagnostic session tied to the current
                // episode.
                onEnterEffect {
                    onPlaybackDiagnosticSessionRequired(toPlaybackDiagnosticContext(snapshot.selection))
                }

                // Revalidation only affects trial playback. A non-trial state ignores the event. A
                // trial state drops the preload cache and re-resolves the same episode with its
                // current settings.
                collectWhileInState(playbackAccessRevalidationEvents) { _ ->
                    if (!snapshot.isTrial) {
                        noChange()
                    } else {
                        // Invalidated before re-resolving, so a preloaded player prepared under
                        // the old access state is not reused by a later switch.
                        onInvalidatePreloadCache()
                        override {
                            PlaybackState.AccessPending(
                                selection = selection,
                                targetQuality = selectedQuality?.quality,
                                playbackSpeed = playbackSpeed,
                                aspectRatioMode = aspectRatioMode,
                                cause = ResolveCause.SwitchEpisode,
                            )
                        }
                    }
                }

                on<PlaybackAction.SetPlaybackSpeed>(ExecutionPolicy.CancelPrevious) { action ->
                    onApplyPlayerSettings(action.speed, snapshot.aspectRatioMode)
                    // The player receives the new speed before the state records it, paired with
                    // the aspect ratio already in state.
                    override { copy(playbackSpeed = action.speed) }
                }

                on<PlaybackAction.SetAspectRatioMode>(ExecutionPolicy.CancelPrevious) { action ->
                    onApplyPlayerSettings(snapshot.playbackSpeed, action.mode)
                    override { copy(aspectRatioMode = action.mode) }
                }

                on<PlaybackAction.PlaybackFinished>(ExecutionPolicy.CancelPrevious) { _ ->
                    onFullPlaybackFinished()
                    // Reaching the end is only reported outward; the state is left unchanged.
                    noChange()
                }

                on<PlaybackAction.SeekTo>(ExecutionPolicy.CancelPrevious) { action ->
                    // Held as a coordinated seek on what plays now: the player seeks, and
                    // onFinished hears whether the seek was confirmed.
                    val request = CoordinatedPlaybackSeekRequest(
                        videoId, snapshot.selection, snapshot.currentPlayable,
                        action.positionMs.coerceAtLeast(0L), action.origin, onFinished = action.onFinished,
                    )
                    submitCoordinatedSeek(this, PlaybackAction.SubmitCoordinatedSeek(request))
                }

                on<PlaybackAction.SubmitCoordinatedSeek>(ExecutionPolicy.CancelPrevious) { action ->
                    onCoordinatedPlaybackSeek(action.request)
                    // The seek result is not inspected, and the state is left unchanged.
                    noChange()
                }

                // The continue-watching lookup runs only for non-trial playback whose resolution
                // is still Resolving.
                condition({
                    !it.isTrial && it.continueWatchingResolution is ContinueWatchingResolution.Resolving
                }) {
                    // Keyed on the selection plus the playable's stable key, so switching to
                    // another episode or playable while Resolving restarts the lookup.
                    untilIdentityChanges({ it.selection to it.currentPlayable.stableKey }) {
                        onEnter { resolveContinueWatchingSeek(this) }
                    }
                }

                // When a resume point is ready, the seek runs and the resolution becomes Completed
                // regardless of the seek result, so the seek happens once per identity.
                condition({ it.continueWatchingResolution is ContinueWatchingResolution.ReadyToSeek }) {
                    untilIdentityChanges({
                        Triple(it.selection, it.currentPlayable.stableKey, it.continueWatchingResolution)
                    }) {
                        onEnter {
                            // The cast holds because the enclosing condition matched this subtype.
                            val resolution = snapshot.continueWatchingResolution as ContinueWatchingResolution.ReadyToSeek
                            onContinueWatchingSeek(resolution.request)
                            override { copy(continueWatchingResolution = ContinueWatchingResolution.Completed) }
                        }
                    }
                }

                condition({ it.continueWatchingResolution is ContinueWatchingResolution.AwaitingCoordinatedSeek }) {
                    untilIdentityChanges({
                        Triple(it.selection, it.currentPlayable.stableKey, it.continueWatchingResolution)
                    }) {
                        onEnter {
                            val resolution =
                                snapshot.continueWatchingResolution as ContinueWatchingResolution.AwaitingCoordinatedSeek
                            // When the caller says the coordinated session is no longer current,
                            // the seek is skipped and the resolution stays
                            // AwaitingCoordinatedSeek. It only runs again if the identity triple
                            // changes.
                            if (!isCoordinatedPlaybackSessionCurrent(resolution.request)) {
                                return@onEnter noChange()
                            }
                            onCoordinatedPlaybackSeek(resolution.request)
                            override { copy(continueWatchingResolution = ContinueWatchingResolution.Completed) }
                        }
                    }
                }

                on<PlaybackAction.SelectQuality>(ExecutionPolicy.CancelPrevious) { action ->
                    override { copy(qualitySelectionRequest = action.request) }
                }

                // While a request sits in state, this block emits it into
                // qualitySelectionRequests, once for each distinct request value.
                condition({ it.qualitySelectionRequest != null }) {
                    untilIdentityChanges({ it.qualitySelectionRequest }) {
                        onEnterEffect {
                            snapshot.qualitySelectionRequest?.let { qualitySelectionRequests.emit(it) }
                        }
                    }
                }

                // Unordered lets each emitted request be resolved without cancelling one already
                // running. Each result clears the pending request and stores the outcome.
                collectWhileInState(qualitySelectionRequests, ExecutionPolicy.Unordered) { request ->
                    val outcome = resolveQualitySelectionOutcome(snapshot, request)
                    // Clearing the request closes the condition above, so a later SelectQuality
                    // can emit again.
                    override { copy(qualitySelectionRequest = null, qualitySelectionOutcome = outcome) }
                }

                condition({ it.qualitySelectionOutcome != null }) {
                    untilIdentityChanges({ it.qualitySelectionOutcome }) {
                        // Each outcome is applied once and then cleared. Success plays the new
                        // playable from the current position and swaps the playable, index and
                        // options; VIP and login outcomes call out to their handlers; every other
                        // outcome is simply cleared.
                        onEnter {
                            when (val outcome = snapshot.qualitySelectionOutcome) {
                                is PlaybackQualitySelectionOutcome.Success -> {
                                    val resumeAt = onGetCurrentPosition()
                                    onPlay(snapshot.selection.episodeName, snapshot.selection.episodeNum, outcome.newPlayable)
                                    if (resumeAt > 0L) onSkipTo(resumeAt)
                                    override {
                                        copy(
                                            currentPlayable = outcome.newPlayable,
                                            selectedQualityIndex = outcome.newQualityIndex,
                                            qualityOptions = outcome.qualityOptions,
                                            qualitySelectionOutcome = null,
                                        )
                                    }
                                }

                                is PlaybackQualitySelectionOutcome.VipRequired -> {
                                    onVipRequired()
                                    override { copy(qualitySelectionOutcome = null) }
                                }

                                is PlaybackQualitySelectionOutcome.LoginRequired -> {
                                    // The retry carried by the outcome is what onLoginRequired
                                    // receives to resume this quality change after login.
                                    onLoginRequired(outcome.retry)
                                    override { copy(qualitySelectionOutcome = null) }
                                }

                                else -> override { copy(qualitySelectionOutcome = null) }
                            }
                        }
                    }
                }

                on<PlaybackAction.SourceRejected>(ExecutionPolicy.CancelPrevious) { action ->
                    SourceRejectedHandler()(this, action)
                }

                on<PlaybackAction.ReportPlaybackError>(ExecutionPolicy.CancelPrevious) { action ->
                    ReportPlaybackErrorHandler(this@PlaybackStateMachine)(this, action)
                }
            }

            inState<PlaybackState.Error> {
                onEnterEffect {
                    // Errors without a selection skip both the counter increment and the pause.
                    // Error.VipRequired also enters this block, since it is a subtype of Error.
                    val selection = snapshot.selection ?: return@onEnterEffect
                    consecutiveRetryCount++
                    onPausePlayer(selection.episodeName, selection.episodeNum)
                }

                on<PlaybackAction.Reset>(ExecutionPolicy.CancelPrevious) { _ ->
                    consecutiveRetryCount = 0
                    // Reset returns to the constructor's initialState, and the counter is zeroed
                    // in the line above.
                    override { initialState }
                }

                on<PlaybackAction.StartPlayback>(ExecutionPolicy.CancelPrevious) { action ->
                    override {
                        // A restart from an error always begins with speed 1, FIT aspect ratio and
                        // no target quality of its own.
                        PlaybackState.AccessPending(
                            selection = selection!!,
                            targetQuality = null,
                            playbackSpeed = 1f,
                            aspectRatioMode = AspectRatioMode.FIT,
                            cause = ResolveCause.Retry,
                        )
                    }
                }
            }

            inState<PlaybackState.Error.VipRequired> {
                // While VIP access is required, each revalidation event re-runs access resolution
                // for the same selection with default settings.
                collectWhileInState(playbackAccessRevalidationEvents) { _ ->
                    override {
                        PlaybackState.AccessPending(
                            selection = selection!!,
                            targetQuality = null,
                            playbackSpeed = 1f,
                            aspectRatioMode = AspectRatioMode.FIT,
                            cause = ResolveCause.SwitchEpisode,
                        )
                    }
                }
            }

            inState<PlaybackState.AdPending> {
                // Waits for the pre-roll gate, then moves on with the gate's token and signature.
                onEnter { AdPendingPreRollStep(this@PlaybackStateMachine).invoke(this) }
            }
        }
    }

    // Shared by the three navigation actions. It keeps the current player code, carries speed and
    // aspect ratio only from Playing (otherwise 1 and FIT), and looks the episode up by name. A
    // missing episode pauses the other players and yields a source error for the requested name
    // and number. Otherwise it opens a diagnostic session, pauses other players, tries a preload
    // resume, and falls back to AccessPending with the current quality.
    internal suspend fun performEpisodeSwitch(
        state: ChangeableState<PlaybackState>,
        episodeName: String,
        episodeNumber: Int,
        newCause: ResolveCause,
        logTag: String,
    ): ChangedState<PlaybackState> {
        val currentSelection = state.snapshot.selection!!
        // Example: switching while in Error uses speed 1, even if an earlier Playing state ran at
        // 1.5.
        val playbackSpeed = (state.snapshot as? PlaybackState.Playing)?.playbackSpeed ?: 1f
        val aspectRatioMode = (state.snapshot as? PlaybackState.Playing)?.aspectRatioMode ?: AspectRatioMode.FIT
        val episodeResult = switchEpisode(domainCatalog, currentSelection.playerCode, episodeName)
        val episode = episodeResult.getOrNull()
        if (episode == null) {
            // getOrNull returned null, so the Either is a Left and requireNotNull always succeeds
            // here.
            val availability = requireNotNull(episodeResult.leftOrNull())
            onPauseAllPlayersExcept(episodeName, episodeNumber)
            return state.override {
                PlaybackState.Error.Source(
                    currentSelection.copy(episodeName = episodeName, episodeNum = episodeNumber),
                    availability.message,
                )
            }
        }

        // Built from the catalog episode, so the stored episodeNum is the catalog's value for that
        // name rather than the requested number.
        val nextSelection = EpisodeSelection(currentSelection.playerCode, episode.episodeName, episode.episodeNum)
        // The diagnostic session and the pause run before the preload check, so they apply on both
        // preload hits and misses.
        onPlaybackDiagnosticSessionRequired(toPlaybackDiagnosticContext(nextSelection))
        onPauseAllPlayersExcept(episode.episodeName, episode.episodeNum)
        // Only Playing exposes a selected quality. From other states this is null, and any cached
        // quality is then accepted by the preload check.
        val currentQuality = (state.snapshot as? PlaybackState.Playing)?.selectedQuality?.quality

        // Only plain episode switches may reuse a preloaded player
        val preloaded = if (newCause != ResolveCause.SwitchEpisode) {
            null
        } else {
            resumePreloadedPlayingOrNull(
                episodeName = episode.episodeName,
                episodeNum = episode.episodeNum,
                selection = nextSelection,
                currentQuality = currentQuality,
                playbackSpeed = playbackSpeed,
                aspectRatioMode = aspectRatioMode,
                source = logTag,
            )
        }
        if (preloaded != null) {
            return state.override { preloaded }
        }

        // A preload miss, or a cause other than SwitchEpisode, goes through full source resolution
        // in AccessPending.
        SwitchRaceLogger.d { "PlaybackSM: $logTag → AccessPending for ${episode.episodeName}" }
        return state.override {
            PlaybackState.AccessPending(
                selection = nextSelection,
                targetQuality = currentQuality,
                playbackSpeed = playbackSpeed,
                aspectRatioMode = aspectRatioMode,
                cause = newCause,
            )
        }
    }

    // Local-only players, and machines built without an ad overlay, skip the gate and return a
    // null token and signature. Otherwise the overlay request carries the active diagnostic
    // session id. Success and failure both return the token and signature from the result, so a
    // failed ad still lets playback continue. onPreRollGateActive is set true before the request
    // and reset in finally, so it is cleared even on cancellation or an exception.
    internal suspend fun requestPreRollGate(
        selection: EpisodeSelection,
        retried: Boolean,
        slot: AdSlot,
    ): GateResult {
        // Comparing with true treats an unknown player code as not local-only.
        val isLocalOnly = domainCatalog.getPlayer(selection.playerCode)?.isLocalOnly == true
        if (isLocalOnly) {
            Logger.i { "PreRollGate: 本地独有源,跳过 ${slot.code} 直接放行" }
            return GateResult(null, null)
        }
        val adOverlay = adOverlay ?: return GateResult(null, null)
        val request = AdRequest(
            slot = slot,
            playbackDiagnosticSessionId = playbackDiagnosticSessionStore.activeSession()?.sessionId,
        )
        onPreRollGateActive(true)
        try {
            return when (val result = adOverlay.request(request)) {
                is Either.Right -> {
                    Logger.d { "PreRollGate 完成 retried=$retried" }
                    GateResult(result.value.adToken, result.value.adSignature)
                }

                is Either.Left -> {
                    Logger.w {
                        "PreRollGate 软失败放行 retried=$retried err=${result.value::class.simpleName}"
                    }
                    GateResult(result.value.adToken, result.value.adSignature)
                }
            }
        } finally {
            onPreRollGateActive(false)
        }
    }

    // First switches within the current options. A playable that is ready yields Success with the
    // chosen option updated. A remote playable with a blank URL forces a fresh catalog resolution
    // for the target quality, and the last Success argument records whether that re-resolution
    // happened. Errors become VipRequired, Failure, AdRequired, LoginRequired or EmptyPlayable
    // outcomes.
    internal suspend fun resolveQualitySelectionOutcome(
        playing: PlaybackState.Playing,
        request: PlaybackQualitySelectionRequest,
    ): PlaybackQualitySelectionOutcome {
        val targetQuality = request.quality
        // The current quality is read at selectedQualityIndex, which has to lie within the options
        // list.
        val qualityOptions = playing.qualityOptions.map { it.toDomain() }
        val switchResult = playbackDiagnosticSessionStore.withActiveSession {
            switchQualityUseCase(
                videoId,
                qualityOptions,
                qualityOptions[playing.selectedQualityIndex].quality,
                targetQuality.toDomain(),
            )
        }
        val switched = when (switchResult) {
            is Either.Right -> switchResult.value
            is Either.Left -> {
                val error = switchResult.value
                // Only a VIP error is singled out at this stage; false marks it as coming from the
                // in-place switch rather than from re-resolution.
                if (error is PlaybackError.Quality.VipRequired) {
                    return PlaybackQualitySelectionOutcome.VipRequired(request, false)
                }
                return PlaybackQualitySelectionOutcome.Failure(request, error.message)
            }
        }

        val newPlayable = switched.newPlayable
        // An index outside the current options yields EmptyPlayable instead of reading past the
        // list.
        val newQualityOption = playing.qualityOptions.getOrNull(switched.newQualityIndex)
            ?: return PlaybackQualitySelectionOutcome.EmptyPlayable(request, PlaybackError.Quality.NoAvailable.message)
        val isRemote = newPlayable is Playable.Remote
        // A remote playable without a URL has to be resolved again from the catalog
        val needsRemoteResolve = newPlayable is Playable.Remote && newPlayable.url.isBlank()
        if (!needsRemoteResolve) {
            val updatedOptions = playing.qualityOptions.mapIndexed { index, option ->
                if (index == switched.newQualityIndex) {
                    // Example: with options [480p, 1080p], switching to index 1 with a non-remote
                    // playable replaces entry 1 with a copy in Local parse mode and leaves entry 0
                    // untouched.
                    if (isRemote) newQualityOption else newQualityOption.copy(parseMode = ResolvedParseMode.Local)
                } else {
                    option
                }
            }
            return PlaybackQualitySelectionOutcome.Success(
                request,
                newPlayable,
                switched.newQualityIndex,
                switched.qualityLabel,
                updatedOptions,
                false,
            )
        }

        // Passes true where AccessPending passes false, resolving the episode again for the
        // requested quality.
        val resolved = playbackDiagnosticSessionStore.withActiveSession {
            resolvePlaySourceUseCase(
                domainCatalog,
                playing.selection.toEpisodeKey(videoId),
                targetQuality.toDomain(),
                true,
            )
        }
        // The re-resolved source supplies a new option list that fully replaces the old one. A
        // login failure reuses the request's existing retry when present, otherwise it builds a
        // SelectQuality retry for the target.
        return when (resolved) {
            is Either.Right -> {
                val source = resolved.value
                val resolvedOptions = source.qualityOptions.map { it.toUiModel() }
                val selectedOption = resolvedOptions.getOrNull(source.selectedQualityIndex)
                    ?: return PlaybackQualitySelectionOutcome.EmptyPlayable(
                        request,
                        PlaybackError.Quality.NoAvailable.message,
                    )
                PlaybackQualitySelectionOutcome.Success(
                    request,
                    source.currentPlayable,
                    source.selectedQualityIndex,
                    selectedOption.quality.label,
                    resolvedOptions,
                    true,
                )
            }

            is Either.Left -> when (val error = resolved.value) {
                is PlaybackError.Quality.VipRequired -> PlaybackQualitySelectionOutcome.VipRequired(request, true)
                is PlaybackError.AdRequired -> PlaybackQualitySelectionOutcome.AdRequired(request)
                is PlaybackError.LoginRequired -> PlaybackQualitySelectionOutcome.LoginRequired(
                    request,
                    request.loginRetryRequest?.retry ?: PlaybackLoginRetry.SelectQuality(targetQuality),
                )

                else -> PlaybackQualitySelectionOutcome.EmptyPlayable(request, error.message)
            }
        }
    }

    // Returns Playing only when all of these hold: preload is enabled, a loaded player and a
    // cached source exist for the episode, their playable keys match, the player has not errored,
    // the cached selected index is valid, the source is not a trial, and the cached quality code
    // matches the current one. Each failed check logs its reason and returns null. On a hit,
    // onResumePreloaded supplies the start position and continue-watching is set to Completed, so
    // no resume lookup runs.
    private suspend fun resumePreloadedPlayingOrNull(
        episodeName: String,
        episodeNum: Int,
        selection: EpisodeSelection,
        currentQuality: VideoQualityUi?,
        playbackSpeed: Float,
        aspectRatioMode: AspectRatioMode,
        source: String,
    ): PlaybackState.Playing? {
        fun miss(reason: String): PlaybackState.Playing? {
            SwitchRaceLogger.d {
                "PlaybackSM: $source → preload miss($reason) for $episodeName, 回落完整校验 + 广告闸"
            }
            return null
        }

        if (!isPreloadEnabled()) return miss("preload-disabled")
        val playable = getLoadedPlayable(episodeName, episodeNum) ?: return miss("no-loaded-player")
        val cached = getCachedResolvedSource(episodeName, episodeNum) ?: return miss("no-cached-source")
        // A key mismatch means the loaded player holds a different playable from the one the
        // cached source describes.
        if (playable.stableKey != cached.currentPlayable.stableKey) return miss("playable-mismatch")
        if (isPreloadedPlayerErrored(episodeName, episodeNum)) return miss("player-errored")
        val qualityOptions = cached.qualityOptions.map { it.toUiModel() }
        val selectedQualityIndex = cached.selectedQualityIndex
        val selectedQuality = qualityOptions.getOrNull(selectedQualityIndex) ?: return miss("no-selected-quality")
        // Trial sources are never resumed from preload, so they always pass through AccessPending.
        if (cached.isTrial) return miss("trial-source")
        // A null current quality, as when switching from a state other than Playing, accepts
        // whatever quality was cached.
        if (currentQuality != null && !selectedQuality.quality.sameCodeAs(currentQuality)) {
            return miss("quality-changed")
        }

        SwitchRaceLogger.d {
            "PlaybackSM: $source → preload hit, direct play for $episodeName (skip access check + ad gate)"
        }
        val startPosition = onResumePreloaded(episodeName, episodeNum) ?: return miss("resume-failed")
        return PlaybackState.Playing(
            selection,
            qualityOptions,
            selectedQualityIndex,
            playable,
            startPosition,
            ContinueWatchingResolution.Completed,
            playbackSpeed,
            aspectRatioMode,
        )
    }

    // Looks the episode up by name within the given player; the Left carries the availability
    // error whose message becomes the source error.
    private fun switchEpisode(
        catalog: PlayCatalog,
        playerCode: String,
        episodeName: String,
    ): Either<PlaybackError.Availability, Episode> {
        return catalog.getEpisodeOrError(playerCode, episodeName)
    }

    // Builds the diagnostic context from the video id, the episode number and the player name
    // found in the UI catalog.
    internal fun toPlaybackDiagnosticContext(selection: EpisodeSelection): PlaybackDiagnosticContext {
        return PlaybackDiagnosticContext(
            playbackDiagnosticIdentity(videoId, selection.episodeNum),
            videoId.toLongOrNull()?.takeIf { it > 0L },
            selection.episodeNum.toLong(),
            uiCatalog.getPlayer(selection.playerCode)?.playerName,
        )
    }

    // Token and signature returned by the pre-roll gate, which AdPending copies onto its next
    // state; both are null when the gate is skipped.
    data class GateResult(
        val adToken: String?,
        val adSignature: String?,
    )

    companion object {
        /**
         * Falls back to a fixed tag when the class's simple name is unavailable.
         */
        internal val Logger = logger(PlaybackStateMachine::class.simpleName ?: "logger")
        /**
         * Tag for the episode-switch and preload hit or miss messages.
         */
        internal val SwitchRaceLogger = logger("SwitchRace")
        internal val SwitchFixLogger = logger("SwitchFix")
    }
}

internal fun BaseBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.startPlaybackStateMachineForActive(resolveInitialSelectionUseCase: ResolveInitialSelectionUseCase, resolvePlaySourceUseCase: ResolvePlaySourceUseCase, switchQualityUseCase: SwitchQualityUseCase, reportPlaybackProgressUseCase: ReportPlaybackProgressUseCase, resolveContinueWatchingUseCase: ResolveContinueWatchingUseCase, playbackDiagnosticSessionStore: PlaybackDiagnosticSessionStore, getUiCatalog: (EpisodeState.Active) -> PlayCatalogUiModel, isPreloadEnabled: () -> Boolean, onPauseAllPlayersExcept: suspend (videoId: String, episodeNum: Int) -> Unit, onPausePlayer: suspend (videoId: String, episodeNum: Int) -> Unit, onPlaybackDiagnosticSessionRequired: (PlaybackDiagnosticContext) -> Unit, onPlaybackDiagnosticFailure: (String, PlaybackDiagnosticFailure) -> Unit, onPreRollGateActive: (Boolean) -> Unit, onApplyPlayerSettings: (Float, AspectRatioMode) -> Unit, onPlay: suspend (videoId: String, episodeNum: Int, playable: Playable) -> Long, onResumePreloaded: suspend (videoId: String, episodeNum: Int) -> Long?, getLoadedPlayable: (videoId: String, episodeNum: Int) -> Playable?, getCachedResolvedSource: (videoId: String, episodeNum: Int) -> ResolvedPlaySource?, cacheResolvedSource: (videoId: String, episodeNum: Int, resolvedSource: ResolvedPlaySource) -> Unit, onInvalidatePreloadCache: () -> Unit, isPreloadedPlayerErrored: (videoId: String, episodeNum: Int) -> Boolean, onDiscardStalePreloaded: (videoId: String, episodeNum: Int) -> Unit, onSkipTo: (positionMs: Long) -> Unit, onContinueWatchingSeek: suspend (ContinueWatchingSeekRequest) -> SeekConfirmationResult?, onCoordinatedPlaybackSeek: suspend (CoordinatedPlaybackSeekRequest) -> SeekConfirmationResult, isCoordinatedPlaybackSessionCurrent: (CoordinatedPlaybackSeekRequest) -> Boolean, onGetCurrentPosition: suspend () -> Long, playbackAccessRevalidationEvents: Flow<Unit>, onVipRequired: () -> Unit, onLoginRequired: (PlaybackLoginRetry) -> Unit, onLoginRetryFinished: (PlaybackLoginRequest) -> Unit, onFullPlaybackFinished: () -> Unit, isLoginRetryCurrent: (PlaybackLoginRequest) -> Boolean, gate: PreRollAdGate?, isCodecLineSwitched: () -> Boolean, nextLineCode: () -> String?, onRequestLineSwitch: (String) -> Unit): Unit = onEnterStartStateMachine({
    // The child machine is built once from this snapshot, so later changes to the active state do
    // not reach these constructor values.
    val activeSnapshot = snapshot
    // Title and cover are empty unless the video detail has loaded successfully.
    PlaybackStateMachine(
        videoId = activeSnapshot.videoId,
        videoTitle = (activeSnapshot.videoDetail as? VideoDetailState.Success)?.detail?.title.orEmpty(),
        coverUrl = (activeSnapshot.videoDetail as? VideoDetailState.Success)?.detail?.coverUrl.orEmpty(),
        uiCatalog = getUiCatalog(activeSnapshot),
        resolveInitialSelectionUseCase = resolveInitialSelectionUseCase,
        resolvePlaySourceUseCase = resolvePlaySourceUseCase,
        switchQualityUseCase = switchQualityUseCase,
        reportPlaybackProgressUseCase = reportPlaybackProgressUseCase,
        resolveContinueWatchingUseCase = resolveContinueWatchingUseCase,
        playbackDiagnosticSessionStore = playbackDiagnosticSessionStore,
        onPlaybackDiagnosticFailure = onPlaybackDiagnosticFailure,
        isPreloadEnabled = isPreloadEnabled,
        onPauseAllPlayersExcept = onPauseAllPlayersExcept,
        onPausePlayer = onPausePlayer,
        onPlaybackDiagnosticSessionRequired = onPlaybackDiagnosticSessionRequired,
        onPreRollGateActive = onPreRollGateActive,
        onApplyPlayerSettings = onApplyPlayerSettings,
        onPlay = onPlay,
        onResumePreloaded = onResumePreloaded,
        getLoadedPlayable = getLoadedPlayable,
        getCachedResolvedSource = getCachedResolvedSource,
        cacheResolvedSource = cacheResolvedSource,
        onInvalidatePreloadCache = onInvalidatePreloadCache,
        isPreloadedPlayerErrored = isPreloadedPlayerErrored,
        onDiscardStalePreloaded = onDiscardStalePreloaded,
        onSkipTo = onSkipTo,
        onContinueWatchingSeek = onContinueWatchingSeek,
        onCoordinatedPlaybackSeek = onCoordinatedPlaybackSeek,
        isCoordinatedPlaybackSessionCurrent = isCoordinatedPlaybackSessionCurrent,
        onGetCurrentPosition = onGetCurrentPosition,
        onVipRequired = onVipRequired,
        onLoginRequired = onLoginRequired,
        onLoginRetryFinished = onLoginRetryFinished,
        onFullPlaybackFinished = onFullPlaybackFinished,
        initialState = activeSnapshot.playback,
        initialEpisodeNum = activeSnapshot.initialEpisodeNum,
        initialPlayerCode = activeSnapshot.initialPlayerCode,
        targetQuality = activeSnapshot.initialQuality?.let { VideoQualityUi(it) },
        playbackAccessRevalidationEvents = playbackAccessRevalidationEvents,
        adOverlay = gate,
        isCodecLineSwitched = isCodecLineSwitched,
        nextLineCode = nextLineCode,
        onRequestLineSwitch = onRequestLineSwitch,
    )
}, { action -> action.toPlaybackActionOrNull(isLoginRetryCurrent) }) { childState -> synchronizePlaybackState(childState) }

fun ChangeableState<EpisodeState.Active>.synchronizePlaybackState(childState: PlaybackState): ChangedState<EpisodeState> =
    mutate { synchronizeActiveState(childState) }

private fun EpisodeState.Active.synchronizeActiveState(state: PlaybackState): EpisodeState.Active {
    // The epoch is computed against the previous playback state, so it must run before the copy
    // replaces it.
    val nextEpoch = playbackAttemptEpoch.nextPlaybackAttemptEpoch(playback, state)
    val active = copy(
        playback = state,
        pendingPlayRequest = pendingPlayRequest && state is PlaybackState.Idle,
        playbackAttemptEpoch = nextEpoch,
    )
    val request = active.castRequest ?: return active
    // A cast request that no longer matches the updated playback is dropped.
    return if (request.isCurrentFor(active)) {
        active
    } else {
        active.copy(castRequest = null)
    }
}

/** Advances the epoch only when playback enters an attempt (access, ad or preparing) from outside one. */
fun Long.nextPlaybackAttemptEpoch(previousState: PlaybackState, nextState: PlaybackState): Long {
    val previousWasAttempt = previousState is PlaybackState.AccessPending ||
        previousState is PlaybackState.AdPending ||
        previousState is PlaybackState.Preparing
    val nextIsAttempt = nextState is PlaybackState.AccessPending ||
        nextState is PlaybackState.AdPending ||
        nextState is PlaybackState.Preparing
    // Moving between attempt states keeps the epoch. For example, Idle to AccessPending goes from
    // 4 to 5, then AccessPending to Preparing stays at 5, and a later Error to Preparing goes to
    // 6.
    return if (nextIsAttempt && !previousWasAttempt) this + 1L else this
}

/**
 * The first login state is skipped, and later LoggedIn values trigger revalidation only when user
 * id or session generation differ from the last LoggedIn seen. Logging out and back in with the
 * same pair does not emit.
 */
fun mergePlaybackAccessRevalidationEvents(
    membershipEntitlementChanges: Flow<Unit>,
    loginStates: Flow<LoginState>,
): Flow<Unit> = merge(
    membershipEntitlementChanges,
    loginStates
        .drop(1)
        .filterIsInstance<LoginState.LoggedIn>()
        .distinctUntilChangedBy { it.userId to it.sessionGeneration }
        .map { },
)

/**
 * Actions without a playback mapping return null and never reach the playback child.
 */
fun EpisodeAction.toPlaybackActionOrNull(isLoginRetryCurrent: (PlaybackLoginRequest) -> Boolean): PlaybackAction? =
    when (this) {
        is EpisodeAction.StartPlayback -> PlaybackAction.StartPlayback
        is EpisodeAction.InternalPlaybackLoginRetryRequested -> {
            // A login retry that is no longer current is dropped instead of restarting playback.
            if (!isLoginRetryCurrent(request)) {
                null
            } else when (val retry = request.retry) {
                // Both start and trial retries restart playback; a quality retry keeps its request
                // so its outcome can be matched.
                PlaybackLoginRetry.StartPlayback,
                PlaybackLoginRetry.TrialPlayback -> PlaybackAction.RetryStartPlayback(request)
                is PlaybackLoginRetry.SelectQuality -> PlaybackAction.SelectQuality(retry.quality, request)
            }
        }
        is EpisodeAction.SelectEpisode -> PlaybackAction.SelectEpisode(episodeName, episodeNum)
        is EpisodeAction.NextEpisode -> PlaybackAction.NextEpisode
        is EpisodeAction.PreviousEpisode -> PlaybackAction.PreviousEpisode
        is EpisodeAction.SelectQuality -> PlaybackAction.SelectQuality(quality)
        is EpisodeAction.InternalPlaybackFinished -> PlaybackAction.PlaybackFinished
        is EpisodeAction.ReportPlaybackProgress ->
            PlaybackAction.ReportProgress(episodeKey, positionMs, durationMs, force)
        is EpisodeAction.SeekTo ->
            PlaybackAction.SeekTo(positionMs, origin, onFinished)
        is EpisodeAction.SubmitCoordinatedSeek -> PlaybackAction.SubmitCoordinatedSeek(request)
        is EpisodeAction.SetPlaybackSpeed -> PlaybackAction.SetPlaybackSpeed(speed)
        is EpisodeAction.SetAspectRatioMode -> PlaybackAction.SetAspectRatioMode(mode)
        is EpisodeAction.InternalFallbackToRemote ->
            PlaybackAction.FallbackToRemote(selection, resumePositionMs)
        is EpisodeAction.InternalPlaybackSourceRejected ->
            PlaybackAction.SourceRejected(httpStatusCode, resumePositionMs)
        is EpisodeAction.ReportPlaybackError ->
            PlaybackAction.ReportPlaybackError(message, kind, resumePositionMs)
        else -> null
    }

internal fun continueWatchingResolutionForPlaying(
    state: PlaybackState.Preparing,
    videoId: String,
    selection: EpisodeSelection,
    playable: Playable,
): ContinueWatchingResolution {
    // A positive start position is sought directly. A zero start on first play or episode switch
    // stays Resolving, and every other cause completes with no seek.
    return if (state.startWith > 0L) {
        ContinueWatchingResolution.ReadyToSeek(
            request = ContinueWatchingSeekRequest(
                videoId = videoId,
                selection = selection,
                playable = playable,
                positionMs = state.startWith,
            ),
        )
    } else if (state.cause == ResolveCause.FirstPlay || state.cause == ResolveCause.SwitchEpisode) {
        ContinueWatchingResolution.Resolving
    } else {
        ContinueWatchingResolution.Completed
    }
}

/** Prefers a match on name and number, then on name alone, then on number alone. */
internal fun findEpisodeIndex(episodes: List<EpisodeUiItem>, episodeName: String, episodeNum: Int): Int =
    episodes.indexOfFirst { it.episodeName == episodeName && it.episodeNum == episodeNum }.takeIf { it >= 0 }
        ?: episodes.indexOfFirst { it.episodeName == episodeName }.takeIf { it >= 0 }
        ?: episodes.indexOfFirst { it.episodeNum == episodeNum }

/**
 * Unavailable keeps no retry context, and VipRequired built here carries no checkpoint or cause.
 */
internal fun RecoveryDecision.Fail.toErrorState(
    selection: EpisodeSelection,
    context: PlaybackRetryContext,
): PlaybackState.Error = when (this) {
    is RecoveryDecision.Fail.Source ->
        PlaybackState.Error.Source(selection, message, retryContext = context)
    is RecoveryDecision.Fail.Playback ->
        PlaybackState.Error.Playback(selection, message, retryContext = context)
    is RecoveryDecision.Fail.VipRequired ->
        PlaybackState.Error.VipRequired(
            selection,
            message,
            context.targetQuality,
            context.startWith,
            context.playbackSpeed,
            context.aspectRatioMode,
            context.skipLocal,
        )
    is RecoveryDecision.Fail.Unavailable ->
        PlaybackState.Error.Unavailable(selection, message)
}

internal fun RecoveryDecision.Fail.toErrorState(preparing: PlaybackState.Preparing): PlaybackState.Error {
    // VipRequired is built here because the shared overload has no slot for the recovery
    // checkpoint and cause.
    if (this is RecoveryDecision.Fail.VipRequired) {
        return PlaybackState.Error.VipRequired(
            preparing.selection,
            message,
            preparing.currentQuality,
            preparing.startWith,
            preparing.playbackSpeed,
            preparing.aspectRatioMode,
            preparing.skipLocal,
            preparing.sourceRecoveryCheckpointMs,
            preparing.cause,
        )
    }
    return toErrorState(
        preparing.selection,
        PlaybackRetryContext(
            preparing.currentQuality,
            preparing.startWith,
            preparing.playbackSpeed,
            preparing.aspectRatioMode,
            preparing.forceResolve,
            preparing.skipLocal,
        ),
    )
}

internal fun RecoveryDecision.Fail.toErrorState(pending: PlaybackState.AccessPending): PlaybackState.Error {
    // AccessPending supplies targetQuality where Preparing supplies currentQuality.
    if (this is RecoveryDecision.Fail.VipRequired) {
        return PlaybackState.Error.VipRequired(
            pending.selection,
            message,
            pending.targetQuality,
            pending.startWith,
            pending.playbackSpeed,
            pending.aspectRatioMode,
            pending.skipLocal,
            pending.sourceRecoveryCheckpointMs,
            pending.cause,
        )
    }
    return toErrorState(
        pending.selection,
        PlaybackRetryContext(
            pending.targetQuality,
            pending.startWith,
            pending.playbackSpeed,
            pending.aspectRatioMode,
            pending.forceResolve,
            pending.skipLocal,
        ),
    )
}

/**
 * Returns a copy of this source whose selected option points at [playable] taken from [resolved],
 * or null when the two sources are not compatible enough to reuse the already loaded player.
 */
internal fun ResolvedPlaySource.withReusablePlayableFrom(
    resolved: ResolvedPlaySource,
    playable: Playable,
): ResolvedPlaySource? {
    // No reuse when either selected quality index is out of range.
    val currentOption = qualityOptions.getOrNull(selectedQualityIndex) ?: return null
    val resolvedOption = resolved.qualityOptions.getOrNull(resolved.selectedQualityIndex) ?: return null
    // Reuse requires the same quality code and the same trial flag on both selected options.
    if (!currentOption.quality.sameCodeAs(resolvedOption.quality)) return null
    if (currentOption.isTrial != resolvedOption.isTrial) return null
    val current = currentPlayable
    val currentIsRemote = current is Playable.Remote
    val targetIsRemote = playable is Playable.Remote
    // A switch between remote and local playback always needs a new player.
    if (currentIsRemote != targetIsRemote) return null
    // Only options with a non-blank URL or a local source are matched, by stable key, against the
    // target playable.
    val matchingIndex = resolved.qualityOptions.indexOfFirst { option ->
        (option.playUrl.isNotBlank() || option.localSource != null) &&
            option.toPlayable().getStableKey() == playable.getStableKey()
    }
    // A playable that matches some other option than the resolved selection means the target
    // belongs to a different quality, so the loaded player is not reused.
    if (matchingIndex >= 0 && matchingIndex != resolved.selectedQualityIndex) return null
    // A local playable is reused only when it is the exact same source as the one already loaded.
    if (!currentIsRemote && current.getStableKey() != playable.getStableKey()) return null
    // A parse mode change is tolerated only when the playable itself is unchanged.
    if (currentOption.parseMode != resolvedOption.parseMode &&
        current.getStableKey() != playable.getStableKey()
    ) {
        return null
    }
    val reusedOption = if (targetIsRemote) {
        // The expiry is carried over only when the resolved selected option yields this same
        // playable; otherwise the expiry of the target URL is unknown and stays null.
        val expiresAt = resolvedOption.urlExpiresAtEpochMs.takeIf {
            resolvedOption.toPlayable().getStableKey() == playable.getStableKey()
        }
        // The cast holds because the target was checked to be remote.
        val remote = playable as Playable.Remote
        currentOption.copy(
            playUrl = remote.url,
            headers = remote.httpHeaders,
            localSource = null,
            localPartId = null,
            urlExpiresAtEpochMs = expiresAt,
            parseMode = resolvedOption.parseMode,
            isTrial = resolvedOption.isTrial,
        )
    } else {
        // For local playback every source field comes from the resolved option.
        currentOption.copy(
            playUrl = resolvedOption.playUrl,
            headers = resolvedOption.headers,
            localSource = resolvedOption.localSource,
            localPartId = resolvedOption.localPartId,
            urlExpiresAtEpochMs = resolvedOption.urlExpiresAtEpochMs,
            parseMode = resolvedOption.parseMode,
            isTrial = resolvedOption.isTrial,
        )
    }
    // Only the selected slot is replaced; the other quality options of this source are kept.
    val options = qualityOptions.toMutableList()
    options[selectedQualityIndex] = reusedOption
    return copy(qualityOptions = options, currentPlayable = playable)
}
