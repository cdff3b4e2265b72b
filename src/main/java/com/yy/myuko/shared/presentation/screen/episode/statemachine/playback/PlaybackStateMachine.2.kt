package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.jalvavo2.BaseBuilder
import com.freeletics.jalvavo2.ChangeableState
import com.freeletics.jalvavo2.ChangedState
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticContext
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailure
import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource
import com.yy.myuko.shared.domain.playback.model.toPlayable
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
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRetry
import com.yy.myuko.shared.presentation.screen.episode.PlaybackRetryContext
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import com.yy.myuko.shared.presentation.screen.episode.VideoDetailState
import com.yy.myuko.shared.presentation.screen.episode.isCurrentFor
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import org.openani.mediamp.features.AspectRatioMode

internal fun BaseBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.startPlaybackStateMachineForActive(resolveInitialSelectionUseCase: ResolveInitialSelectionUseCase, resolvePlaySourceUseCase: ResolvePlaySourceUseCase, switchQualityUseCase: SwitchQualityUseCase, reportPlaybackProgressUseCase: ReportPlaybackProgressUseCase, resolveContinueWatchingUseCase: ResolveContinueWatchingUseCase, playbackDiagnosticSessionStore: PlaybackDiagnosticSessionStore, getUiCatalog: (EpisodeState.Active) -> PlayCatalogUiModel?, isPreloadEnabled: () -> Boolean, onPauseAllPlayersExcept: suspend (videoId: String, episodeNum: Int) -> Unit, onPausePlayer: suspend (videoId: String, episodeNum: Int) -> Unit, onPlaybackDiagnosticSessionRequired: (PlaybackDiagnosticContext) -> Unit, onPlaybackDiagnosticFailure: (String, PlaybackDiagnosticFailure) -> Unit, onPreRollGateActive: (Boolean) -> Unit, onApplyPlayerSettings: (Float, AspectRatioMode) -> Unit, onPlay: suspend (videoId: String, episodeNum: Int, playable: Playable) -> Long, onResumePreloaded: suspend (videoId: String, episodeNum: Int) -> Long?, getLoadedPlayable: (videoId: String, episodeNum: Int) -> Playable?, getCachedResolvedSource: (videoId: String, episodeNum: Int) -> ResolvedPlaySource?, cacheResolvedSource: (videoId: String, episodeNum: Int, resolvedSource: ResolvedPlaySource) -> Unit, onInvalidatePreloadCache: () -> Unit, isPreloadedPlayerErrored: (videoId: String, episodeNum: Int) -> Boolean, onDiscardStalePreloaded: (videoId: String, episodeNum: Int) -> Unit, onSkipTo: (positionMs: Long) -> Unit, onContinueWatchingSeek: suspend (ContinueWatchingSeekRequest) -> SeekConfirmationResult?, onCoordinatedPlaybackSeek: suspend (CoordinatedPlaybackSeekRequest) -> SeekConfirmationResult, isCoordinatedPlaybackSessionCurrent: (CoordinatedPlaybackSeekRequest) -> Boolean, onGetCurrentPosition: suspend () -> Long, playbackAccessRevalidationEvents: Flow<Unit>, onVipRequired: () -> Unit, onLoginRequired: (PlaybackLoginRetry) -> Unit, onLoginRetryFinished: (PlaybackLoginRequest) -> Unit, onFullPlaybackFinished: () -> Unit, isLoginRetryCurrent: (PlaybackLoginRequest) -> Boolean, gate: PreRollAdGate?, isCodecLineSwitched: () -> Boolean, nextLineCode: () -> String?, onRequestLineSwitch: (String) -> Unit): Unit = onEnterStartStateMachine({
    // The child machine is built once from this snapshot, so later changes to the active state do
    // not reach these constructor values.
    val activeSnapshot = snapshot
    // Title and cover are empty unless the video detail has loaded successfully.
    PlaybackStateMachine(
        videoId = activeSnapshot.videoId,
        videoDetailTitle = (activeSnapshot.videoDetail as? VideoDetailState.Success)?.detail?.title.orEmpty(),
        videoDetailCoverUrl = (activeSnapshot.videoDetail as? VideoDetailState.Success)?.detail?.coverUrl.orEmpty(),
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
        initialSelectionOverride = activeSnapshot.playback,
        initialRequestedEpisodeNum = activeSnapshot.initialEpisodeNum,
        preferredPlayerCode = activeSnapshot.initialPlayerCode,
        startQualityOverride = activeSnapshot.initialQuality?.let { VideoQualityUi(it) },
        playbackAccessRevalidationEvents = playbackAccessRevalidationEvents,
        gate = gate,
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

private fun continueWatchingResolutionForPlaying(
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
                startWith = state.startWith,
            ),
        )
    } else if (state.cause == ResolveCause.FirstPlay || state.cause == ResolveCause.SwitchEpisode) {
        ContinueWatchingResolution.Resolving
    } else {
        ContinueWatchingResolution.Completed
    }
}

/** Prefers a match on name and number, then on name alone, then on number alone. */
private fun findEpisodeIndex(episodes: List<EpisodeUiItem>, episodeName: String, episodeNum: Int): Int =
    episodes.indexOfFirst { it.episodeName == episodeName && it.episodeNum == episodeNum }.takeIf { it >= 0 }
        ?: episodes.indexOfFirst { it.episodeName == episodeName }.takeIf { it >= 0 }
        ?: episodes.indexOfFirst { it.episodeNum == episodeNum }

/**
 * Unavailable keeps no retry context, and VipRequired built here carries no checkpoint or cause.
 */
private fun RecoveryDecision.Fail.toErrorState(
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

private fun RecoveryDecision.Fail.toErrorState(preparing: PlaybackState.Preparing): PlaybackState.Error {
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

private fun RecoveryDecision.Fail.toErrorState(pending: PlaybackState.AccessPending): PlaybackState.Error {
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
private fun ResolvedPlaySource.withReusablePlayableFrom(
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
            headers = remote.headers,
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
