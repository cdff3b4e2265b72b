/*
 * Holds the episode screen's state as a sealed hierarchy with two cases, Idle and Active, plus
 * pure extension functions over it. The read helpers cast to Active and fall back to idle or
 * default values, so callers can query any state without checking its type first. The update
 * helpers never mutate: each returns a new copy. The danmaku report helpers run in order: open,
 * edit the fields, beginSubmission, acceptsSubmissionResult, then finishSubmission or dismiss. The
 * PlaybackLoginRecovery helpers move one login-retry request through None, Waiting, Ready and
 * Retrying, and match each step to the request by equality.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackState
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.domain.engagement.model.VideoEngagement
import com.yy.myuko.shared.domain.episode.model.EpisodeItemLikeStatus
import com.yy.myuko.shared.domain.episode.model.LikeStatus
import com.yy.myuko.shared.domain.favorite.model.FavoriteStatus
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason

/**
 * EpisodeScreen 的统一状态。
 *
 * 公共字段（screenMode / danmaku / pip）所有状态都需要，
 * 用 sealed interface + abstract val 强制所有子类提供，
 * Idle 时也有初始值。
 */
sealed interface EpisodeState {
    val screenMode: ScreenMode
    val danmaku: DanmakuState
    val pip: PipState
    val danmakuReport: DanmakuReportUiState
    val isAutoPlayEnabled: Boolean
    val isScreenActive: Boolean

    /**
     * Idle always yields false here; Active yields true only in NarrowFull mode.
     */
    val isPreloadEnabled: Boolean
        get() = this is Active && screenMode == ScreenMode.NarrowFull
    val isDanmakuOn: Boolean get() = danmaku.isEnabled
    val isPipSupported: Boolean get() = pip.isPipSupported
    val isInPictureInPictureMode: Boolean get() = pip.isInPictureInPictureMode

    /**
     * 已打开某个视频时的状态。
     */
    data class Active(
        val videoId: String,
        override val screenMode: ScreenMode,
        override val danmaku: DanmakuState,
        override val pip: PipState,
        override val isAutoPlayEnabled: Boolean = true,
        override val isScreenActive: Boolean = true,
        val selectedTab: EpisodeTab = EpisodeTab.Detail,
        val videoDetail: VideoDetailState = VideoDetailState.Loading(videoId),
        val pendingStyleTagDetail: VideoDetailWithPlayers? = null,
        val playCatalog: PlayCatalogState = PlayCatalogState.Idle,
        val playback: PlaybackState = PlaybackState.Idle.Empty,
        val recommendations: List<FilmUiModel> = emptyList(),
        val likeState: LikeUiState = LikeUiState(),
        val episodeItemLikeStates: Map<Int, EpisodeItemLikeUiState> = emptyMap(),
        val favoriteState: FavoriteUiState = FavoriteUiState(),
        val skip: SkipPlaybackState = SkipPlaybackState(),
        /** 入口传入的初始集号。 */
        val initialEpisodeNum: Int? = null,
        val initialPlayerCode: String? = null,
        /** 入口传入的初始画质名。 */
        val initialQuality: String? = null,
        /** 广告门控阶段。 */
        val adGate: AdGatePhase = AdGatePhase.Idle,
        /** 是否有等待执行的播放请求。 */
        val pendingPlayRequest: Boolean = false,
        /** 播放需要登录时的恢复状态。 */
        val playbackLoginRecovery: PlaybackLoginRecovery = PlaybackLoginRecovery.None(),
        /** 是否已自动切换过线路。 */
        val codecLineAutoSwitched: Boolean = false,
        /** 加载计数，用于区分同一视频的不同加载。 */
        val loadEpoch: Int = 0,
        /** 本播放会话已为哪一会话键启动过播放页弹幕。 */
        val danmakuPlaybackStartedSessionKey: String? = null,
        override val danmakuReport: DanmakuReportUiState = DanmakuReportUiState(),
        /** 播放尝试计数。 */
        val playbackAttemptEpoch: Long = 0L,
        /** 投屏请求计数。 */
        val castRequestEpoch: Long = 0L,
        val castRequest: EpisodeCastRequest? = null
    ) : EpisodeState {
        // True only in the Ready phase, so every other ad gate phase reads as not ready.
        val interstitialReady: Boolean get() = adGate == AdGatePhase.Ready
    }

    /**
     * Idle carries only the shared fields, and every default is a fresh value. The extension
     * readers below return their empty defaults for it.
     */
    data class Idle(
        override val screenMode: ScreenMode = ScreenMode.NarrowNormal,
        override val danmaku: DanmakuState = DanmakuState(),
        override val pip: PipState = PipState(),
        override val danmakuReport: DanmakuReportUiState = DanmakuReportUiState(),
        override val isAutoPlayEnabled: Boolean = true,
        override val isScreenActive: Boolean = true
    ) : EpisodeState
}

/**
 * Clamps into the Int range before converting. For example, -5 gives 0, 42 gives 42, and
 * 3_000_000_000 gives 2147483647.
 */
fun Long.toUiLikeCount(): Int = coerceIn(
    0L,
    Int.MAX_VALUE.toLong(),
).toInt()

/**
 * Builds a new state from the three arguments only. The receiver's reason, detail and submission
 * fields are not carried over.
 */
fun DanmakuReportUiState.open(
    danmakuId: String,
    danmakuText: String,
    canBlock: Boolean,
): DanmakuReportUiState = DanmakuReportUiState(
    danmakuId = danmakuId,
    danmakuText = danmakuText,
    canBlock = canBlock,
)

fun DanmakuReportUiState.selectReason(reason: ReportReason): DanmakuReportUiState =
    copy(reason = reason)

/**
 * Keeps at most the first 200 characters, so a 250-character input is cut to 200.
 */
fun DanmakuReportUiState.changeDetail(detail: String): DanmakuReportUiState =
    copy(detail = detail.take(200))

/**
 * The flag stays false whenever canBlock is false, whatever value is passed in.
 */
fun DanmakuReportUiState.changeBlockUser(blockUser: Boolean): DanmakuReportUiState =
    copy(blockUser = canBlock && blockUser)

/**
 * Returns null to reject the submission if one is already in flight, if no danmaku is open, if no
 * reason is chosen, or if the user is not logged in. Otherwise it records the session snapshot,
 * which acceptsSubmissionResult later compares against.
 */
fun DanmakuReportUiState.beginSubmission(
    accountSession: AccountSessionSnapshot,
): DanmakuReportUiState? {
    if (isSubmitting || danmakuId == null || reason == null || !accountSession.isLoggedIn) return null
    return copy(
        isSubmitting = true,
        submissionAccountSession = accountSession,
    )
}

/**
 * A result counts only while the state is submitting, and only for the same danmaku id and the
 * same session captured by beginSubmission. A result that arrives after a dismiss, for another
 * danmaku, or under another account returns false.
 */
fun DanmakuReportUiState.acceptsSubmissionResult(
    danmakuId: String,
    accountSession: AccountSessionSnapshot,
): Boolean =
    isSubmitting &&
        this.danmakuId == danmakuId &&
        submissionAccountSession == accountSession

/**
 * Clears only the in-flight flag and the captured session. The danmaku, reason and detail are
 * kept.
 */
fun DanmakuReportUiState.finishSubmission(): DanmakuReportUiState =
    copy(isSubmitting = false, submissionAccountSession = null)

fun DanmakuReportUiState.dismiss(): DanmakuReportUiState = DanmakuReportUiState()

/**
 * Reads through the videoDetail extension below, so Idle, and any state without a loaded detail,
 * yields null.
 */
val EpisodeState.videoDetailData get() = (videoDetail as? VideoDetailState.Success)?.detail
val EpisodeState.currentCatalog get() = (playCatalog as? PlayCatalogState.HasCatalog)?.catalog
val EpisodeState.selection get() = playback.selection
val EpisodeState.recommendations get() = (this as? EpisodeState.Active)?.recommendations ?: emptyList()
val EpisodeState.videoDetail get() = (this as? EpisodeState.Active)?.videoDetail ?: VideoDetailState.Idle
val EpisodeState.playCatalog get() = (this as? EpisodeState.Active)?.playCatalog ?: PlayCatalogState.Idle
val EpisodeState.playback get() = (this as? EpisodeState.Active)?.playback ?: PlaybackState.Idle.Empty
/**
 * While the catalog is Loading, this falls back to the previous active player code. Catalog states
 * other than Success and Loading give null.
 */
val EpisodeState.activePlayerCode: String?
    get() = when (val state = playCatalog) {
        is PlayCatalogState.Success -> state.activePlayerCode
        is PlayCatalogState.Loading -> state.previousActivePlayerCode
        else -> null
    }
val EpisodeState.favoriteState get() = (this as? EpisodeState.Active)?.favoriteState ?: FavoriteUiState()
val EpisodeState.likeState get() = (this as? EpisodeState.Active)?.likeState ?: LikeUiState()
/**
 * Both an episode number with no entry and the Idle state yield a default EpisodeItemLikeUiState.
 */
fun EpisodeState.episodeItemLikeState(epNum: Int): EpisodeItemLikeUiState =
    (this as? EpisodeState.Active)?.episodeItemLikeStates?.get(epNum)
        ?: EpisodeItemLikeUiState()
val EpisodeState.isPlayRequestPending get() = (this as? EpisodeState.Active)?.pendingPlayRequest ?: false
/**
 * Idle and AwaitingLogin count as not started. Every other listed phase, Error included, counts as
 * started.
 */
val EpisodeState.isPlaybackStarted
    get() = playback is PlaybackState.Playing ||
        playback is PlaybackState.Preparing ||
        playback is PlaybackState.AccessPending ||
        playback is PlaybackState.AdPending ||
        playback is PlaybackState.Error
/**
 * True only once the detail has loaded successfully with the LocalOnly origin.
 */
val EpisodeState.isLocalOnlyVideo get() = (videoDetail as? VideoDetailState.Success)?.origin == DetailOrigin.LocalOnly
/**
 * When there is no selection, null is passed as the current player code. Any non-null next player
 * counts as switchable.
 */
internal val EpisodeState.canSwitchSource: Boolean
    get() = currentCatalog?.nextSwitchablePlayer(selection?.playerCode) != null
/**
 * A missing catalog gives a null count, so the result is false. The result is true only with two
 * or more player codes.
 */
internal val EpisodeState.showPlaySource: Boolean
    get() = currentCatalog?.availablePlayerCodes?.size.let { count -> count != null && count > 1 }
/**
 * Uses exactly the same rule as showNextEpisode.
 */
internal val EpisodeState.showSelectEpisode: Boolean
    get() = showNextEpisode
/**
 * Needs both a catalog and a selection. It counts the episodes of the selected player only, so a
 * single episode gives false.
 */
internal val EpisodeState.showNextEpisode: Boolean
    get() {
        val catalog = currentCatalog ?: return false
        val currentSelection = selection ?: return false
        return catalog.getEpisodes(currentSelection.playerCode).size > 1
    }
/**
 * Only the Playing state exposes quality options, and at least two are needed.
 */
internal val EpisodeState.showResolution: Boolean
    get() {
        val playing = playback as? PlaybackState.Playing ?: return false
        return playing.qualityOptions.size > 1
    }

internal fun EpisodeState.Active.withToggleFavoriteResult(
    status: FavoriteStatus,
    wasFavorited: Boolean,
): EpisodeState.Active {
    // Count moves only when the favorite flag actually changed.
    val favoriteDelta = if (status.isFavorited && !wasFavorited) {
        1
    } else if (!status.isFavorited && wasFavorited) {
        -1
    } else {
        0
    }
    // Worked example: a count of 10, now favorited and not favorited before, gives 11. A count of
    // 0 with an unfavorite gives -1, which is clamped to 0.
    return copy(
        favoriteState = FavoriteUiState(
            status.isFavorited,
            (favoriteState.favoriteCount + favoriteDelta).coerceAtLeast(0),
            status.favoriteId,
            false,
        ),
    )
}

/**
 * Restores the snapshot passed in rather than the current favoriteState, and clears only its
 * loading flag.
 */
internal fun EpisodeState.Active.withToggleFavoriteError(currentFav: FavoriteUiState): EpisodeState.Active =
    copy(favoriteState = currentFav.copy(isLoading = false))

/**
 * The server count is clamped through toUiLikeCount, and the loading flag is cleared.
 */
internal fun EpisodeState.Active.withToggleVideoLikeResult(status: LikeStatus): EpisodeState.Active =
    copy(likeState = LikeUiState(status.isLiked, status.likeCount.toUiLikeCount(), false))

internal fun EpisodeState.Active.withToggleVideoLikeError(currentLike: LikeUiState): EpisodeState.Active =
    copy(likeState = currentLike.copy(isLoading = false))

/**
 * Adds or replaces the entry for this episode number and leaves every other episode's entry
 * unchanged.
 */
internal fun EpisodeState.Active.withToggleEpisodeItemLikeResult(status: EpisodeItemLikeStatus): EpisodeState.Active =
    copy(
        episodeItemLikeStates = episodeItemLikeStates +
            (status.episodeNum to EpisodeItemLikeUiState(status.isLiked, status.likeCount)),
    )

internal fun EpisodeState.Active.withVideoDetailEngagement(engagement: VideoEngagement): EpisodeState.Active {
    // Both counts go through toUiLikeCount, and the loading flags end up false in either branch
    // below.
    val engagementLike = LikeUiState(engagement.isLiked, engagement.likeCount.toUiLikeCount(), false)
    val engagementFavorite = FavoriteUiState(
        isFavorited = engagement.isFavorited,
        favoriteCount = engagement.favoriteCount.toUiLikeCount(),
        isLoading = false,
    )
    // Without public counts only the flags are taken over; the cached counts stay.
    return copy(
        likeState = if (!engagement.hasPublicCounts) {
            likeState.copy(isLiked = engagementLike.isLiked, isLoading = false)
        } else {
            engagementLike
        },
        favoriteState = if (!engagement.hasPublicCounts) {
            favoriteState.copy(isFavorited = engagementFavorite.isFavorited, isLoading = false)
        } else {
            engagementFavorite
        },
    )
}

/**
 * Non-null only in the AwaitingCoordinatedSeek case.
 */
internal val ContinueWatchingResolution.pendingCoordinatedSeekRequest
    get() = (this as? ContinueWatchingResolution.AwaitingCoordinatedSeek)?.request

/**
 * Resets to None only when the stored request equals the given one, and keeps the generation so
 * that waitForLogin keeps counting from it. A stale request leaves the state untouched.
 */
internal fun PlaybackLoginRecovery.finish(request: PlaybackLoginRequest): PlaybackLoginRecovery =
    when (this) {
        is PlaybackLoginRecovery.Waiting ->
            if (this.request == request) PlaybackLoginRecovery.None(generation) else this
        is PlaybackLoginRecovery.Ready ->
            if (this.request == request) PlaybackLoginRecovery.None(generation) else this
        is PlaybackLoginRecovery.Retrying ->
            if (this.request == request) PlaybackLoginRecovery.None(generation) else this
        is PlaybackLoginRecovery.None -> this
    }

/**
 * Only Ready and Retrying holding the same request may dispatch. Waiting and None always refuse.
 */
internal fun PlaybackLoginRecovery.canDispatch(request: PlaybackLoginRequest): Boolean =
    when (this) {
        is PlaybackLoginRecovery.Ready -> this.request == request
        is PlaybackLoginRecovery.Retrying -> this.request == request
        else -> false
    }

/**
 * Yields the Ready request only while playback is active. Every other case gives null.
 */
internal fun PlaybackLoginRecovery.pendingDispatch(
    activePlayback: Boolean,
): PlaybackLoginRequest? = (this as? PlaybackLoginRecovery.Ready)?.takeIf { activePlayback }?.request

/**
 * Moves Ready to Retrying for the matching request only. Calling it again once in Retrying changes
 * nothing.
 */
internal fun PlaybackLoginRecovery.markRetryDispatched(
    request: PlaybackLoginRequest,
): PlaybackLoginRecovery =
    if (this is PlaybackLoginRecovery.Ready && this.request == request) {
        PlaybackLoginRecovery.Retrying(request)
    } else {
        this
    }

/**
 * Drops any pending request but keeps the generation. None is returned as it is.
 */
internal fun PlaybackLoginRecovery.cancelForNewIntent(): PlaybackLoginRecovery =
    if (this is PlaybackLoginRecovery.None) this else PlaybackLoginRecovery.None(generation)

internal fun PlaybackLoginRecovery.waitForLogin(
    retry: PlaybackLoginRetry,
): PlaybackLoginRecovery.Waiting {
    // A request already in flight is reused only when its retry equals the new one.
    val activeRequest = when (this) {
        is PlaybackLoginRecovery.Waiting -> request.takeIf { it.retry == retry }
        is PlaybackLoginRecovery.Ready -> request.takeIf { it.retry == retry }
        is PlaybackLoginRecovery.Retrying -> request.takeIf { it.retry == retry }
        is PlaybackLoginRecovery.None -> null
    }
    // A fresh request bumps the generation, so generation 3 gives a request with generation 4.
    val request = activeRequest ?: PlaybackLoginRequest(
        generation = generation + 1L,
        retry = retry,
    )
    // A fresh request gets one automatic retry. A reused request keeps that retry only if it was
    // still Waiting with the flag set. Re-waiting after Ready or Retrying clears it, so each
    // request is retried automatically at most once.
    val automaticRetryAvailable = activeRequest == null ||
        (this is PlaybackLoginRecovery.Waiting && this.automaticRetryAvailable)
    return PlaybackLoginRecovery.Waiting(
        request = request,
        automaticRetryAvailable = automaticRetryAvailable,
    )
}

/**
 * Only a Waiting state whose automatic retry is still available moves to Ready.
 */
internal fun PlaybackLoginRecovery.prepareAutomaticRetry(): PlaybackLoginRecovery =
    if (this is PlaybackLoginRecovery.Waiting && automaticRetryAvailable) {
        PlaybackLoginRecovery.Ready(request)
    } else {
        this
    }

/**
 * Success updates its catalog. Loading updates both its own list and its optional catalog. Other
 * states are returned unchanged.
 */
internal fun PlayCatalogState.withAvailablePlayerCodes(codes: List<String>): PlayCatalogState = when (this) {
    is PlayCatalogState.Success -> copy(catalog = catalog.copy(availablePlayerCodes = codes))
    is PlayCatalogState.Loading -> copy(
        availablePlayerCodes = codes,
        catalog = catalog?.copy(availablePlayerCodes = codes),
    )
    else -> this
}

/**
 * Idle stays Idle with the new selection, and AccessPending is updated in place with the position
 * ignored. Every other phase restarts as AccessPending from the given position. AwaitingLogin,
 * Preparing and Playing carry over their quality, speed and aspect ratio. AdPending and Error pass
 * none of these, so the constructor's defaults apply.
 */
internal fun PlaybackState.withSelection(
    newSelection: EpisodeSelection,
    position: Long,
    cause: ResolveCause,
): PlaybackState = when (this) {
    is PlaybackState.Idle -> copy(selection = newSelection)
    is PlaybackState.AwaitingLogin -> PlaybackState.AccessPending(
        selection = newSelection,
        targetQuality = targetQuality,
        startWith = position,
        playbackSpeed = playbackSpeed,
        aspectRatioMode = aspectRatioMode,
        cause = cause,
    )
    is PlaybackState.AdPending -> PlaybackState.AccessPending(
        selection = newSelection,
        startWith = position,
        cause = cause,
    )
    is PlaybackState.AccessPending -> copy(
        selection = newSelection,
        cause = cause,
        loginRetryRequest = null,
    )
    is PlaybackState.Preparing -> PlaybackState.AccessPending(
        selection = newSelection,
        targetQuality = currentQuality,
        startWith = position,
        playbackSpeed = playbackSpeed,
        aspectRatioMode = aspectRatioMode,
        cause = cause,
    )
    is PlaybackState.Playing -> PlaybackState.AccessPending(
        selection = newSelection,
        targetQuality = selectedQuality.quality,
        startWith = position,
        playbackSpeed = playbackSpeed,
        aspectRatioMode = aspectRatioMode,
        cause = cause,
    )
    is PlaybackState.Error -> PlaybackState.AccessPending(
        selection = newSelection,
        startWith = position,
        cause = cause,
    )
}

/**
 * Requires the screen to be active and the request's identity to equal the one built from the
 * current Playing state.
 */
internal fun EpisodeCastRequest.isCurrentFor(active: EpisodeState.Active): Boolean =
    active.isScreenActive && identity == active.currentCastIdentityOrNull()

/**
 * The identity joins video id, load epoch, attempt epoch, selection and the playable's stable key.
 * A reload, a new attempt, an episode change or a new playable therefore makes any earlier request
 * stale.
 */
internal fun EpisodeState.Active.currentCastIdentityOrNull(): EpisodeCastIdentity? {
    val playing = playback as? PlaybackState.Playing ?: return null
    return EpisodeCastIdentity(
        videoId = videoId,
        loadEpoch = loadEpoch,
        playbackAttemptEpoch = playbackAttemptEpoch,
        selection = playing.selection,
        playableKey = playing.currentPlayable.getStableKey(),
    )
}

/**
 * The request must be the stored one and must still be current.
 */
internal fun EpisodeState.Active.acceptsCastResolution(request: EpisodeCastRequest): Boolean =
    castRequest == request && request.isCurrentFor(this)

/**
 * Deactivating turns AwaitingIncentive into InterstitialDone, dismisses the report and drops the
 * cast request. Reactivating only sets the flag back and restores none of these.
 */
internal fun EpisodeState.Active.withScreenActive(active: Boolean): EpisodeState.Active =
    if (active) {
        copy(isScreenActive = true)
    } else {
        copy(
            isScreenActive = false,
            adGate = if (adGate == AdGatePhase.AwaitingIncentive) {
                AdGatePhase.InterstitialDone
            } else {
                adGate
            },
            danmakuReport = danmakuReport.dismiss(),
            castRequest = null,
        )
    }

/** The episode the playback machine has selected, if any. */
internal fun EpisodeState.Active.getSelection(): EpisodeSelection? = playback.selection
