package com.yy.myuko.shared.presentation.screen.episode

import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.freeletics.jalvavo2.JalvaVoStateMachineFactory
import com.freeletics.jalvavo2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.feature.videoplayer.orchestrator.PlayerOrchestrator
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.PlayerPause
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.report.ContentReportResult
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDecodeModeProbe
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.openani.mediamp.MediampPlayer

class EpisodeViewModel : StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(), KoinComponent {
    private val accountSessionTracker = AccountSessionTracker()

    override val initialize: JalvaVoStateMachineFactory<EpisodeState, EpisodeAction>.() -> Unit = {
        initializeWith {
            EpisodeState.Idle(
                danmaku = DanmakuState(accountSessionSnapshot = accountSessionTracker.snapshot()),
            )
        }
    }

    companion object {
        /**
         * This is the pool key and the session tag. For example, episodeTag("OP", 3) gives "3:OP".
         */
        internal fun episodeTag(episodeName: String, episodeNum: Int): String = "$episodeNum:$episodeName"

        internal val PlaybackLogger: Logger = Logger.withTag("Playback")
    }

    private fun hasCurrentCoordinatedSeekRequest(
        state: EpisodeState,
        request: CoordinatedPlaybackSeekRequest,
    ): Boolean {
        val active = state as? EpisodeState.Active ?: return false
        val playback = active.playback as? PlaybackState.Playing ?: return false
        val resolution = playback.continueWatchingResolution
            as? ContinueWatchingResolution.AwaitingCoordinatedSeek
            ?: return false
        // The request must be the very instance awaiting the seek (`===`). A newer request with
        // equal fields still counts as stale, and so do a changed selection or playable.
        return active.videoId == request.videoId &&
            resolution.request === request &&
            playback.selection == request.selection &&
            playback.currentPlayable.getStableKey() == request.playable.getStableKey()
    }

    private fun interceptUnavailableOnlineInteraction(state: EpisodeState): Boolean {
        // The local-only check runs first, so cached-only videos show the cache toast rather than
        // the login prompt.
        if (interceptLocalOnlyInteraction(state)) return true
        val isLoggedIn = observeLoginStateUseCase.current() is LoginState.LoggedIn
        if (!isLoggedIn) {
            loginOverlay.show(LoginEvent.Generic(message = "登录一下就能用啦～"))
            return true
        }
        return false
    }

    private fun interceptLocalOnlyInteraction(state: EpisodeState): Boolean {
        if (!state.isLocalOnlyVideo()) return false
        Toaster.show("该视频仅本地缓存可用，暂不支持此操作")
        return true
    }

    // Each pooled player is resolved from Koin and attached to the decode-mode probe.
    private val playerPool: MediampPlayerPool = MediampPlayerPool {
        val player = getKoin().get<MediampPlayer> { parametersOf(viewModelScope.coroutineContext) }
        playbackDecodeModeProbe.attach(player)
        player
    }

    private val playbackDecodeModeProbe: PlaybackDecodeModeProbe

    private val _activePlayerSession = MutableStateFlow(
        ActivePlayerSession.EMPTY
    )

    private val _activePlayer: StateFlow<MediampPlayer>

    private val playbackDiagnosticCoordinator = PlaybackDiagnosticCoordinator(
        scope = backgroundScope,
        playerProvider = { _activePlayer.value },
        positionProvider = { _activePlayer.value.currentPositionMillis.value },
    )

    private fun isCoordinatedPlaybackSessionCurrent(request: CoordinatedPlaybackSeekRequest): Boolean {
        return request.matchesPlaybackSession(
            active = _activePlayerSession.value,
            state = state.value,
        )
    }

    private fun CoordinatedPlaybackSeekRequest.matchesPlaybackSession(
        active: ActivePlayerSession,
        state: EpisodeState,
    ): Boolean {
        // Requests without a session expectation always match. With one, a missing tag or
        // generation fails.
        if (!hasPlaybackSessionExpectation) return true
        val expectedEpisodeTag = expectedEpisodeTag ?: return false
        val expectedPlaybackGeneration = expectedPlaybackGeneration ?: return false
        val activeState = state as? EpisodeState.Active ?: return false
        val playing = activeState.playback as? PlaybackState.Playing ?: return false
        if (activeState.videoId != videoId) return false
        if (active.episodeTag != expectedEpisodeTag) return false
        if (active.playbackGeneration != expectedPlaybackGeneration) return false
        // The pool's player for the tag must be the same instance as the active one. A player that
        // was swapped out invalidates the request.
        if (playerPool.peek(expectedEpisodeTag) !== active.player) return false
        if (episodeTag(playing.selection.episodeName, playing.selection.episodeNum) != expectedEpisodeTag) {
            return false
        }
        if (playing.selection != selection) return false
        if (playing.playbackGeneration != expectedPlaybackGeneration) return false
        if (playing.currentPlayable.getStableKey() != playable.getStableKey()) return false
        // If the pool has nothing loaded for the tag, the left side is null, so the request's
        // playable must also be the one the pool actually loaded.
        return playerPool.getLoadedPlayable(expectedEpisodeTag)?.getStableKey() ==
            playable.getStableKey()
    }

    private fun isPlayerBoundToPlayback(player: MediampPlayer, playing: PlaybackState.Playing): Boolean {
        val active = _activePlayerSession.value
        return active.player === player && isBoundToPlayback(active, playing)
    }

    private fun isPlayerSessionBoundToPlayback(
        session: ActivePlayerSession,
        playing: PlaybackState.Playing,
    ): Boolean {
        // The captured session must still equal the current one field by field. A snapshot taken
        // before a player or generation switch is rejected, even if it once matched this playback.
        val active = _activePlayerSession.value
        return active.playbackGeneration == session.playbackGeneration &&
            active.episodeTag == session.episodeTag &&
            active.playableKey == session.playableKey &&
            active.player === session.player &&
            isBoundToPlayback(session, playing)
    }

    private fun isBoundToPlayback(
        session: ActivePlayerSession,
        playing: PlaybackState.Playing,
    ): Boolean {
        val expectedTag = episodeTag(playing.selection.episodeName, playing.selection.episodeNum)
        if (session.episodeTag != expectedTag) return false
        if (session.playbackGeneration != playing.playbackGeneration) return false
        if (playerPool.peek(expectedTag) !== session.player) return false
        return session.playableKey == playing.currentPlayable.getStableKey()
    }

    /**
     * Created on first access, so the orchestrator is not built unless something asks for it.
     */
    val orchestrator: PlayerOrchestrator by lazy {
        PlayerOrchestrator(
            scope = viewModelScope,
            pool = playerPool,
            prefetcher = prefetcher,
            callback = OrchestratorCallback(),
        )
    }

    private var pauseAdJob: Job? = null

    private fun launchPauseAd() {
        // Cancelling first means only the most recent pause triggers an ad request.
        pauseAdJob?.cancel()
        val req = AdRequest(
            trigger = PlayerPause,
            orientation = currentAdOrientation(),
            sessionId = playbackDiagnosticSessionStore.activeSession()?.sessionId,
        )
        pauseAdJob = backgroundScope.launch {
            // A failed or declined ad is only logged. Nothing is surfaced and playback is not
            // blocked.
            adOverlay.request(req).fold(
                ifLeft = { err -> logger.d { "player_pause 不展示/失败,放行: $err" } },
                ifRight = { result -> logger.i { "player_pause 完成: $result" } },
            )
        }
    }

    private fun EpisodeState.poseClearPinnedDanmaku() {
        // No effect is posed while there is no selection.
        val selection = this.selection ?: return
        poseEffect(
            EpisodeEffect.ClearPinnedDanmaku(
                episodeName = selection.episodeName,
                episodeNum = selection.episodeNum,
            ),
        )
    }

    private fun refreshCurrentEpisodePage() {
        val state = state.value as? EpisodeState.Active ?: return
        // The page reloads only when playback stopped on the VIP-required error. The selection's
        // episode and player code are preferred, with the initial values as fallback.
        if (state.playback !is PlaybackState.Error.VipRequired) return
        val selection = state.playback.selection
        dispatchAction(
            EpisodeAction.Load(
                episodeHash = state.videoId,
                initialEpisodeNum = selection?.episodeNum ?: state.initialEpisodeNum,
                initialPlayerCode = selection?.playerCode ?: state.initialPlayerCode,
                initialQuality = state.initialQuality,
            ),
        )
    }

    private fun removeReportedDanmaku(
        accountId: String,
        result: ContentReportResult,
        fallbackTargetId: String,
    ) {
        // If both ids are blank, no single danmaku is removed.
        val targetId = result.targetId.ifBlank { fallbackTargetId }
        if (targetId.isNotBlank()) {
            dispatchAction(EpisodeAction.InternalRemoveDanmaku(targetId))
        }
        // Removal by author needs both a successful block and a non-blank account id. Otherwise
        // only the cache entry for targetId is updated, even when targetId is blank.
        if (result.isBlockSucceeded && accountId.isNotBlank()) {
            removeDanmakuByAuthor(accountId = accountId, authorId = result.blockedUserId)
        } else {
            updateCurrentDanmakuCacheAfterReport(targetId, null)
        }
    }
}
