package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.jalvavo2.ConditionBuilder
import com.freeletics.jalvavo2.ExecutionPolicy
import com.freeletics.jalvavo2.IdentityBuilder
import com.freeletics.jalvavo2.InStateBuilder
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.observePlaybackDiagnosticNetworkType
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.startDanmakuStateMachineForActive
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.startPipStateMachineForActive
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.ScreenModeEffect
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.startScreenModeStateMachine
import com.yy.myuko.shared.presentation.screen.episode.statemachine.startVideoDetailLoadingForActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.openani.mediamp.MediampPlayer

class EpisodeViewModel : StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(), KoinComponent {

    private var remoteMergeJob: Job? = null

    private val _activePlayer: StateFlow<MediampPlayer?> =
        bindMlibStateFlow<PlayerSnapshot?>(
            snapshot = { it.videoDetail.activePlayer },
            read = { it.player },
        )

    private fun dispatchEpisodeAction(action: EpisodeAction) {
        dispatchAction(action)
    }

    private fun showPlaybackLogin(retry: PlaybackLoginRetry) {
        // An expired trial gets its own login event. Every other retry reason shares the generic
        // prompt.
        val event = when (retry) {
            PlaybackLoginRetry.TrialPlayback -> LoginEvent.TrialExpired
            PlaybackLoginRetry.StartPlayback,
            is PlaybackLoginRetry.SelectQuality,
            -> LoginEvent.Generic(reason = "登录后即可播放")
        }
        loginOverlay.show(event = event)
    }

    private fun forwardEpisodeAction(action: EpisodeAction) {
        dispatchAction(action)
    }

    private fun InStateBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.observeRelease() {
        // With CancelPrevious, a newer action of the same type cancels the handler still running
        // for the previous one. This holds for every handler registered here.
        on<EpisodeAction.Load>(ExecutionPolicy.CancelPrevious, loadEffect())
        on<EpisodeAction.ChangeScreenActive>(ExecutionPolicy.CancelPrevious, changeScreenActiveEffect())
        on<EpisodeAction.ChangeAppForeground>(ExecutionPolicy.CancelPrevious, changeAppForegroundEffect())
        on<EpisodeAction.OpenVipExchange>(ExecutionPolicy.CancelPrevious, openVipExchangeEffect())
        startScreenModeStateMachine { effect -> effect.mapToEpisodeEffect() }
    }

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

    private fun InStateBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.observePreferenceFlows() {
        on<EpisodeAction.InternalDanmakuAccountSessionChanged>(
            ExecutionPolicy.CancelPrevious,
            danmakuAccountSessionEffect(),
        )
    }

    private fun InStateBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.loadWhileActive() {
        // The Cast handler is torn down and registered again whenever the cast identity changes,
        // so a cast still running for the old identity is cancelled.
        untilIdentityChanges({ it.currentCastIdentityOrNull() }) { registerCastHandler() }
        condition({ it.shouldCastOrContinueCasting() }) { whileCasting() }
        on<EpisodeAction.InternalCastResolved>(ExecutionPolicy.CancelPrevious, castClearedEffect())
        condition({ it.hasCastTarget }) { whileCastTargetSelected() }
        // Video detail is reloaded each time this derived identity changes, which covers danmaku
        // and the style tag as well as the video.
        untilIdentityChanges({ includeDanmakuInStyleTagVideoDetail(it) }) { reloadVideoDetailOnIdentityChange() }

        collectWhileInStateEffect(observePlaybackDiagnosticNetworkType(context)) { networkType ->
            onPlaybackNetworkTypeChanged(networkType)
        }

        // flatMapLatest drops the previous player's flow as soon as the active player changes. A
        // null player emits a single null, so downstream handlers see the reset instead of keeping
        // the old player's last value.
        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player ->
                player?.getCurrentMediaData() ?: flowOf(null)
            },
        ) { mediaData -> resetNextPlaybackScope(mediaData = mediaData) }

        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player ->
                player?.playbackState ?: flowOf(null)
            },
        ) { state -> onActivePlayerPlaybackStateChanged(state) }

        condition({ it.isPlaying }) { observePlaybackIntent() }
        condition({ it.isVideoDetailLoading }) { startVideoDetailLoading() }
        condition({ it.hasPendingStyleTagDetail }) { applyPendingStyleTagDetail() }
        onEnterEffect(activeEnterSideEffect())
        on<EpisodeAction.SetRecommendations>(ExecutionPolicy.CancelPrevious, recommendationsEffect())
        condition({ it.hasRecommendations }) { whileRecommendationsLoaded() }
        condition({ it.isAutoPlayEnabled }) { whileAutoPlayEnabled() }

        startDanmakuStateMachineForActive(
            danmakuStateCallbacks(),
            danmakuAccountLoader(),
            getDanmakuConfigUseCase()
                .distinctUntilChanged()
                .catch { error -> onDanmakuConfigError(error) },
            updateDanmakuBlockedWordsUseCase,
            { effect -> handleDanmakuEffect(effect) },
        )

        untilIdentityChanges({ it.danmakuIdentity }) { whileDanmakuIdentityUnchanged() }
        startPipStateMachineForActive({ effect -> handlePipEffect(effect) }, { it.pipState })
        condition({ it.isPipActive }) { whilePipActive() }
        untilIdentityChanges({ it.playbackIdentity }) { whilePlaybackIdentityUnchanged() }

        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player ->
                currentPlaybackTrackingStateFlow(player = player)
            },
        ) { mergeNextPlaybackTrackingIfCurrent(state = it) }

        collectWhileInStateEffect(
            _activePlayer.flatMapLatest { player ->
                player?.videoProperties ?: flowOf(null)
            },
        ) { properties -> onVideoPropertiesChanged(properties) }

        // The video-id and episode-identity scopes restart independently, so an episode change
        // within the same video restarts only the episode block.
        untilIdentityChanges({ it.videoDetail.id }) { whileVideoIdUnchanged() }
        untilIdentityChanges({ it.episodeIdentity }) { whileEpisodeUnchanged() }

        on<EpisodeAction.RetryLoad>(ExecutionPolicy.CancelPrevious, retryLoadEffect())
        on<EpisodeAction.RefreshPlayCatalog>(ExecutionPolicy.CancelPrevious, refreshPlayCatalogEffect())
        on<EpisodeAction.MergeRemoteDetail>(ExecutionPolicy.CancelPrevious, mergeRemoteDetailEffect())
        on<EpisodeAction.InternalCodecLineSwitch>(ExecutionPolicy.CancelPrevious, codecLineSwitchEffect())
        on<EpisodeAction.SelectPlayer>(ExecutionPolicy.CancelPrevious, selectPlayerEffect())
        onEnter(activeEnterTransition())
        on<EpisodeAction.ToggleVideoLike>(ExecutionPolicy.CancelPrevious, toggleVideoLikeEffect())
        on<EpisodeAction.LoadEpisodeItemLikeStatus>(ExecutionPolicy.CancelPrevious, loadEpisodeItemLikeStatusEffect())
        on<EpisodeAction.ToggleEpisodeItemLike>(ExecutionPolicy.CancelPrevious, toggleEpisodeItemLikeEffect())
        on<EpisodeAction.ToggleFavorite>(ExecutionPolicy.CancelPrevious, toggleFavoriteEffect())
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

        // Both checks must hold. Becoming inactive or losing playback readiness exits this block
        // even while the detail stays loaded.
        condition({ it.isScreenActive && it.videoDetail.playbackReady }) { whilePlaybackReady() }

        on<EpisodeAction.InternalDanmakuReportFinished>(
            ExecutionPolicy.CancelPrevious,
            danmakuReportFinishedEffect(),
        )
        onActionEffect<EpisodeAction.LikeDanmaku>(ExecutionPolicy.CancelPrevious, likeDanmakuEffect())
        on<EpisodeAction.SelectTab>(ExecutionPolicy.CancelPrevious, selectTabEffect())
        on<EpisodeAction.SetAutoPlay>(ExecutionPolicy.CancelPrevious, setAutoPlayEffect())
    }

    private fun IdentityBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.registerCastHandler() {
        on<EpisodeAction.Cast>(ExecutionPolicy.CancelPrevious, castEffect())
    }

    /**
     * True only while the screen is active and playback is in the Playing state. A paused or
     * hidden screen leaves the playing block.
     */
    private val EpisodeState.Active.isPlaying: Boolean
        get() = isScreenActive && playback is PlaybackState.Playing

    private fun ConditionBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.observePlaybackIntent() {
        onEnterEffect(playingEnterEffect())
    }

    private val EpisodeState.Active.isVideoDetailLoading: Boolean
        get() = videoDetail is VideoDetailState.Loading

    private fun ConditionBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.startVideoDetailLoading() {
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
        fetchRemote: suspend () -> EpisodeDetailResult?,
    ) {
        // Only the most recent request may dispatch a merge; without this cancel, a slow fetch for
        // an earlier video could land after a newer one and merge stale detail.
        remoteMergeJob?.cancel()
        remoteMergeJob = backgroundScope.launch {
            // A null result means there is nothing to merge, so no action is dispatched. The
            // videoId and position sent are the ones captured when this job was launched.
            val result = fetchRemote() ?: return@launch
            dispatchAction(EpisodeAction.MergeRemoteDetail(videoId = videoId, position = position, result = result))
        }
    }

    /**
     * Stays true until pendingStyleTagDetail is cleared back to null. The block at 110 runs for
     * that whole span.
     */
    private val EpisodeState.Active.hasPendingStyleTagDetail: Boolean
        get() = pendingStyleTagDetail != null
}
