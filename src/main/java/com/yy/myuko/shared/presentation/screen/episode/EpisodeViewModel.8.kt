package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.jalvavo2.ExecutionPolicy
import com.freeletics.jalvavo2.JalvaVoBuilder
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.domain.playback.usecase.WatchDurationTracker
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticCoordinator
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.toPlaybackDiagnosticSnapshot
import com.yy.myuko.shared.presentation.screen.episode.statemachine.installAdGatePlaybackCoordinator
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.installPlaybackLoginRecovery

import java.util.concurrent.CancellationException
import kotlin.time.TimeSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.core.component.KoinComponent
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState as MediampPlaybackState

class EpisodeViewModel : StateMachineMviViewModel<EpisodeState, EpisodeAction, EpisodeEffect>(),
    KoinComponent {
    private val playerPool: MediampPlayerPool

    /**
     * Playback positions in ms of players reclaimed from the pool, keyed by episode tag.
     */
    private val reclaimedResumePositions: MutableMap<String, Long>

    private val _activePlayerSession: MutableStateFlow<ActivePlayerSession>
    private val playbackDiagnosticCoordinator: PlaybackDiagnosticCoordinator
    private val accountSessionTracker: AccountSessionTracker

    private val watchDurationTracker: WatchDurationTracker

    private val watchDurationLock: Any

    private var watchSessionId: String

    private var watchSessionVideoId: String? = null

    private var isWatchAppForeground: Boolean

    /**
     * Monotonic origin for the tracker's elapsed ms, unaffected by wall clock changes.
     */
    private val watchClockOrigin: TimeSource.Monotonic.ValueTimeMark

    companion object {
        /**
         * For example episodeTag("Pilot", 1) gives "1:Pilot".
         */
        internal fun episodeTag(episodeName: String, episodeNum: Int): String = "$episodeNum:$episodeName"
    }

    // Keeps only the players for the current episode and its direct neighbours in the pool.
    private fun retainPreloadWindow(currentTag: String) {
        val active = state.value
        if (!active.isPreloadEnabled) return
        val selection = active.getSelection() ?: return
        val playerCode = active.getActivePlayerCode() ?: return
        val episodes = active.getCurrentCatalog()?.getEpisodes(playerCode) ?: return
        val currentTagIndex = episodes
            .indexOfFirst { episode ->
                episode.episodeName == selection.episodeName &&
                    episode.episodeNum == selection.episodeNum
            }
        // If the selected episode is not in the catalog, no player is reclaimed.
        if (currentTagIndex < 0) return
        // The window is the current index plus and minus one, trimmed to the list. For the first
        // episode only indices 0 and 1 give tags.
        val defaultAdjacentTags = (currentTagIndex - 1..currentTagIndex + 1)
            .mapNotNull { index ->
                episodes.getOrNull(index)
                    ?.let { episodeTag(it.episodeName, it.episodeNum) }
            }
            .toSet()
        // The current tag stays alive, so any resume position saved for it is dropped.
        reclaimedResumePositions -= currentTag
        playerPool.retainOnly(defaultAdjacentTags + currentTag) { tag, player ->
            // Remember where a reclaimed player stopped unless it had already finished.
            if (player.playbackState.value == MediampPlaybackState.FINISHED) {
                reclaimedResumePositions -= tag
            } else {
                reclaimedResumePositions[tag] = player.currentPositionMillis
            }
        }
    }

    private fun sampleWatchDuration(
        active: EpisodeState.Active,
        player: MediampPlayer,
        playbackState: MediampPlaybackState,
    ) {
        val playing = active.playback as? PlaybackState.Playing
        // Playing counts only when the player reports playing and is bound to the Playing
        // playback. sourceId stays null when not Playing.
        val isPlaying = playbackState.isPlaying && playing?.let { playback ->
            player.isPlayerBoundToPlayback(playback)
        } == true
        val sourceId = playing
            ?.selection
            ?.let { selection ->
                "${active.videoId}:${selection.playerCode}:${selection.episodeName}:${selection.episodeNum}"
            }
        // The lock keeps the session id, session video id and tracker calls consistent across
        // concurrent samples.
        val sample = synchronized(watchDurationLock) {
            val isForeground = active.isScreenActive && isWatchAppForeground
            // A new watch session starts only in the foreground and on a new video id. A
            // background sample never opens one.
            if (isForeground && watchSessionVideoId != active.videoId) {
                watchSessionId = watchDurationTracker.newSessionId()
                watchSessionVideoId = active.videoId
                watchDurationTracker.startSession(watchSessionId)
            }
            watchDurationTracker.onSourceChanged(sourceId)
            val deltaSeconds = watchDurationTracker.sample(
                isForeground,
                isPlaying,
                watchClockOrigin.elapsedNow().inWholeMilliseconds,
            )
            Triple(watchSessionId, deltaSeconds, accountSessionTracker.snapshot())
        }
        val (sessionId, deltaSeconds, snapshot) = sample
        // A null delta means nothing to report. Submission runs outside the lock.
        deltaSeconds?.let { seconds ->
            submitWatchDuration(seconds, sessionId, snapshot)
        }
    }

    private suspend fun seekToForContinueWatching(
        request: ContinueWatchingSeekRequest,
    ): SeekConfirmationResult =
        seekToForPlaybackRequest(
            currentVideoId = request.videoId,
            selection = request.selection,
            playable = request.playable,
            positionMs = request.positionMs,
            acceptsState = { state ->
                state.hasCurrentContinueWatchingRequest(request)
            },
        )

    private suspend fun seekToForCoordinatedPlayback(
        request: CoordinatedPlaybackSeekRequest,
    ): SeekConfirmationResult {
        val result = try {
            seekToForPlaybackRequest(
                currentVideoId = request.videoId,
                selection = request.selection,
                playable = request.playable,
                positionMs = request.positionMs,
                expectedEpisodeTag = request.expectedEpisodeTag,
                expectedPlaybackGeneration = request.expectedPlaybackGeneration,
                acceptsState = { state ->
                    state.hasCurrentCoordinatedSeekRequest(request)
                },
            )
        } catch (cause: CancellationException) {
            request.finish(false)
            throw cause
        }
        request.finish(result == SeekConfirmationResult.Confirmed)
        return result
    }

    private suspend fun seekToForPlaybackRequest(
        currentVideoId: String,
        selection: EpisodeSelection,
        playable: Playable?,
        positionMs: Long,
        expectedEpisodeTag: String? = null,
        expectedPlaybackGeneration: Long? = null,
        acceptsState: (EpisodeState) -> Boolean,
    ): SeekConfirmationResult = withContext(Dispatchers.Main.immediate) {
        val currentState = state.value
        if (
            currentState.videoId != currentVideoId ||
            currentState.getSelection()?.matchesPlaybackSelection(selection) != true
        ) {
            return@withContext SeekConfirmationResult.NotRequested
        }
        // Without an explicit tag the selection's own tag is used.
        val episodeTag = expectedEpisodeTag ?: selection.toTag()
        if (!acceptsState(currentState)) {
            return@withContext SeekConfirmationResult.NotRequested
        }
        // The generation check runs only when a generation is expected, as coordinated requests
        // pass one. A session that has moved to another tag or generation makes the request stale.
        if (
            expectedPlaybackGeneration != null &&
            activePlayerSession.value.let { session ->
                session.episodeTag != episodeTag ||
                    session.playbackGeneration != expectedPlaybackGeneration
            }
        ) {
            return@withContext SeekConfirmationResult.NotRequested
        }
        // Checked again against the live state and session right before any player work starts.
        if (
            !acceptsState(this@EpisodeViewModel.state.value) ||
            (
                expectedPlaybackGeneration != null &&
                    activePlayerSession.value.let { session ->
                        session.episodeTag != episodeTag ||
                            session.playbackGeneration != expectedPlaybackGeneration
                    }
                )
        ) {
            return@withContext SeekConfirmationResult.NotRequested
        }

        // A negative position is clamped, so -500 seeks to 0.
        val targetPosition = positionMs.coerceAtLeast(0L)
        var player = getPlayer(episodeTag, playable)
        if (player != null) {
            setActivePlayerSession(episodeTag, player)
            val playerResult = player.mediampPlayer.seekAndAwaitSettlement(targetPosition)
            if (playerResult == SeekConfirmationResult.Confirmed) return@withContext playerResult
            // A finished player does not settle on a seek, so playback is restarted from
            // targetPosition instead. Confirmed is returned once the restart is scheduled, before
            // it settles.
            if (player.playbackState.value == MediampPlaybackState.FINISHED) {
                var posterRefreshState = state.value
                val shouldRefreshPosterFrame = posterRefreshState.videoDetail
                    .successDataOrNull()
                    ?.posterUrl
                    ?.isNotBlank() == true &&
                    posterRefreshState.playback.posterFrame == null
                if (shouldRefreshPosterFrame) {
                    val posterFrame = player.mediampPlayer
                        .refreshPosterFrameBeforeLoading()
                    if (posterFrame != null) {
                        dispatchAction(
                            EpisodeAction.InternalPlaybackPosterFrameReady(
                                selection = selection,
                                frame = posterFrame,
                            ),
                        )
                        posterRefreshState = state.value
                    }
                }
                // Dispatching the poster frame can change state, so the request is checked again
                // against the newest state before autoplay is scheduled.
                if (!acceptsState(posterRefreshState)) {
                    return@withContext SeekConfirmationResult.NotRequested
                }
                playable?.let { lease ->
                    scheduleAutoplayForPlayable(
                        selection = selection,
                        playable = playable,
                        startPositionMs = targetPosition,
                        expectedEpisodeTag = episodeTag,
                        expectedPlaybackGeneration =
                            activePlayerSession.value.playbackGeneration,
                        acquirePlayable = { lease },
                    )
                } ?: acquireAndRetainPlayable(
                    selection = selection,
                    episodeTag = episodeTag,
                    expectedPlaybackGeneration = activePlayerSession.value.playbackGeneration,
                ) { retainedPlayable ->
                    require(
                        seekToForPlaybackRequest(
                            currentVideoId = currentVideoId,
                            selection = selection,
                            playable = retainedPlayable,
                            positionMs = positionMs,
                            expectedEpisodeTag = episodeTag,
                            expectedPlaybackGeneration =
                                activePlayerSession.value.playbackGeneration,
                            acceptsState = acceptsState,
                        ) == SeekConfirmationResult.Confirmed,
                    ) { "Finished playable refresh did not settle at the requested start." }
                }
                return@withContext SeekConfirmationResult.Confirmed
            }
            // An unconfirmed seek on a live player goes on only when positionMs equals the resume
            // position saved for this tag and the player still matches the selection. The player
            // is then pooled and sought again below.
            if (
                !acceptsState(state.value) ||
                reclaimedResumePositions[episodeTag] != positionMs ||
                !player.matchesSelection(selection)
            ) {
                return@withContext SeekConfirmationResult.NotRequested
            }
        } else {
            if (!acceptsState(state.value)) {
                return@withContext SeekConfirmationResult.NotRequested
            }
            player = acquireAndRetainPlayer(
                selection = selection,
                playable = playable,
                startPositionMs = positionMs,
                episodeTag = episodeTag,
                expectedEpisodeTag = expectedEpisodeTag,
                expectedPlaybackGeneration = expectedPlaybackGeneration,
                expectedState = acceptsState,
            )
        }
        if (player == null) return@withContext SeekConfirmationResult.NotRequested
        // After acquisition the session must still hold this exact tag, player instance and
        // playable key. Otherwise a newer request has taken over and this one is dropped.
        activePlayerSession.value.takeIf { session ->
            session.episodeTag == episodeTag &&
                session.player === player &&
                session.playableKey == player.playableKey
        } ?: return@withContext SeekConfirmationResult.NotRequested
        poolPlayer(selection, player)
        player.mediampPlayer.seekAndAwaitSettlement(targetPosition)
    }

    private suspend fun seekToForSkip(
        videoId: String,
        startMs: Long,
        endMs: Long,
    ): Boolean = withContext(Dispatchers.Main.immediate) {
        val active = state.value
        // The seek lands SKIP_SEEK_AFTER_END_OFFSET_MS before endMs, clamped so a short range
        // never gives a negative target.
        val targetPositionMs = (endMs - SKIP_SEEK_AFTER_END_OFFSET_MS).coerceAtLeast(0L)
        when {
            // A skip seek needs a ready active player bound to the active episode's tag.
            !active.canRequestSkipSeek(videoId, startMs, endMs) -> false
            activePlayerEpisodeTag == null || activePlayer == null -> false
            activePlayerLifecycle != PlayerLifecycle.Ready -> false
            activePlayerEpisodeTag != active.activeEpisodeTag() -> false
            else -> {
                // The anchor is taken before the seek, so a content switch during the seek makes
                // the result false.
                val contentAnchor = active.episodeSwitchState.requestAnchor()
                activePlayer?.let { player ->
                    setActivePlayerSession(
                        episodeTag = activePlayerEpisodeTag.orEmpty(),
                        player = player,
                    )
                }
                // The active player is read again and a missing one gives false.
                val activePlayer = this@EpisodeViewModel.activePlayer ?: return@withContext false
                val result = activePlayer.mediampPlayer.seekAndAwaitSettlement(
                    targetPositionMs,
                )
                result == SeekConfirmationResult.Confirmed &&
                    !this@EpisodeViewModel.activePlayer.isInvalidated(contentAnchor)
            }
        }
    }

    // Bumps the playback generation whenever the bound tag, player or loaded playable changes.
    private fun setActivePlayerSession(
        episodeTag: String,
        player: MediampPlayer,
        forceNewGeneration: Boolean = false,
    ): Long {
        // The generation stays when tag, player identity and loaded playable key all match, and is
        // bumped by one otherwise or when forced. For example, generation 4 becomes 5 after a new
        // playable loads under the same tag.
        val currentSession = _activePlayerSession.value
        val playableKey = playerPool.getLoadedPlayable(episodeTag)?.getStableKey()
        val isSameSession = currentSession.episodeTag == episodeTag &&
            currentSession.player === player &&
            currentSession.playableKey == playableKey
        val session = ActivePlayerSession(
            episodeTag = episodeTag,
            playbackGeneration = if (isSameSession && !forceNewGeneration) {
                currentSession.playbackGeneration
            } else {
                currentSession.playbackGeneration + 1
            },
            playableKey = playableKey,
            player = player,
        )
        _activePlayerSession.value = session
        return session.playbackGeneration
    }

    private val spec: JalvaVoBuilder<EpisodeState, EpisodeAction>.() -> Unit = {
        inState<EpisodeState.Active> {
            // CancelPrevious cancels a still-running handler when the same action arrives again.
            on<EpisodeAction.InternalDanmakuAccountSessionChanged>(ExecutionPolicy.CancelPrevious) {
                noChange()
            }
            // Detail loaded and no ad gate pending.
            condition({
                it.isScreenActive && it.videoDetail is VideoDetailState.Success &&
                    it.adGate == AdGatePhase.Idle
            }) {
                onEnter { noChange() }
            }
            // Detail loaded and the interstitial ad has been shown.
            condition({
                it.isScreenActive && it.videoDetail is VideoDetailState.Success &&
                    it.adGate == AdGatePhase.InterstitialDone
            }) {
                onEnter { noChange() }
            }
            installAdGatePlaybackCoordinator(
                { active ->
                    playbackDiagnosticCoordinator.startRequested(active.toPlaybackDiagnosticSnapshot())
                },
                {
                    logger.i { "广告闸走完,重放闸期间的手动播放意图" }
                },
                { },
            )
            installPlaybackLoginRecovery(
                observeLoginStateUseCase::invoke,
                { },
                { },
            )
            on<EpisodeAction.WatchVipAdClicked>(ExecutionPolicy.CancelPrevious) {
                noChange()
            }
            on<EpisodeAction.PlaybackPausedByUser>(ExecutionPolicy.CancelPrevious) {
                noChange()
            }
            on<EpisodeAction.PlaybackResumedByUser>(ExecutionPolicy.CancelPrevious) {
                noChange()
            }
            on<EpisodeAction.InternalMarkDanmakuPlaybackStarted>(ExecutionPolicy.CancelPrevious) {
                noChange()
            }
        }
        inState<EpisodeState> { }
        inState<EpisodeState.Idle> { }
        inState<EpisodeState.Active> { }
    }
}
