/*
 * Runs when the playback machine enters Preparing. It resolves the episode's play source inside a
 * diagnostic session binding, then sends a failure through decidePlaybackRecovery or turns a
 * successful source into a Playing state. On success it decides whether an earlier cached
 * resolution and an already loaded preloaded player can be reused, drops or invalidates preload
 * state that no longer fits, caches fresh resolutions, and starts or resumes the player through
 * the machine. Every side effect goes through PlaybackStateMachine, and each exit that holds a
 * login retry request either finishes it or carries it into the next state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import arrow.core.Either

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.shared.domain.playback.error.toPlaybackDiagnosticFailureOrNull
import com.yy.myuko.shared.domain.playback.usecase.PreparedPlaySource
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRetry
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState.AdPending
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState.AwaitingLogin
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState.Playing
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState.Preparing
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import com.yy.myuko.shared.presentation.screen.episode.mapper.toUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi

/**
 * Preparing 状态的 onEnter：解析播放源，并转入 Playing / AdPending / AwaitingLogin / Error。
 */
internal class PreparingOnEnterHandler(
    private val machine: PlaybackStateMachine,
) {
    /**
     * Returns the next PlaybackState, or noChange for ReResolve and SwitchLine. It reads
     * state.snapshot several times, but the selection and quality used for the target state are
     * the values captured at entry.
     */
    suspend operator fun invoke(
        state: ChangeableState<Preparing>,
    ): ChangedState<PlaybackState> {
        // Selection and quality are captured once, so the resolve call, the toast check and every
        // state built below use the same episode and target quality.
        val selectionAtEnter = state.snapshot.selection
        val currentQualityAtEnter = state.snapshot.currentQuality
        val episodeName = selectionAtEnter.episodeName
        val episodeNum = selectionAtEnter.episodeNum
        // Read once. When it is false, there is no early cache lookup, no loaded-playable lookup
        // and no onResumePreloaded path, so every success goes through onPlay.
        val preloadReuseEnabled = machine.isPreloadEnabled()
        // The diagnostic session is requested before resolving, so the resolve below can run
        // inside withActiveSessionBinding and its failure can be reported against a session id.
        machine.onPlaybackDiagnosticSessionRequired(
            machine.toPlaybackDiagnosticContext(selectionAtEnter),
        )

        PlaybackStateMachine.SwitchRaceLogger.d {
            "Preparing.onEnter ENTER name=$episodeName num=$episodeNum"
        }
        PlaybackStateMachine.SwitchFixLogger.d {
            "Preparing.onEnter RE-ENTERED for $episodeName (selection changed during Preparing, Bug1 fixed)"
        }
        // Only a plain remote preparation may reuse a cached resolution. A forced resolve, a
        // quality switch, a non-Remote preparation or disabled preloading all give null, which
        // later rules out reuse and leads to caching the fresh result.
        val earlyCachedResult =
            if (
                preloadReuseEnabled &&
                !state.snapshot.forceResolve &&
                state.snapshot.cause != ResolveCause.SwitchQuality &&
                state.snapshot.preparation is PreparedPlaySource.Remote
            ) {
                machine.getCachedResolvedSource(episodeName, episodeNum)
            } else {
                null
            }

        // The resolve runs inside the active session binding. The wrapper exposes both the Either
        // result and a sessionId that may be null.
        val sessionResult =
            machine.playbackDiagnosticSessionStore.withActiveSessionBinding {
                machine.resolvePreparedSource(state, selectionAtEnter, currentQualityAtEnter)
            }
        return when (val result = sessionResult.value) {
            is Either.Left -> {
                val error = result.value
                // The decision depends only on the resolve error, whether the ad gate was already
                // retried, and the stored source recovery checkpoint.
                val decision =
                    decidePlaybackRecovery(
                        failure = PlaybackFailure.Resolve(error),
                        context =
                            RecoveryContext(
                                adGateRetried = state.snapshot.adGateRetried,
                                sourceRecoveryCheckpointMs = state.snapshot.sourceRecoveryCheckpointMs,
                            ),
                    )
                // A diagnostic failure is reported only for a terminal Fail decision, only when
                // the error maps to a diagnostic failure, and only when a session id was bound.
                // Retries and login prompts are not reported.
                if (decision is RecoveryDecision.Fail) {
                    error.toPlaybackDiagnosticFailureOrNull()?.let { failure ->
                        sessionResult.sessionId?.let { sessionId ->
                            machine.onPlaybackDiagnosticFailure(sessionId, failure)
                        }
                    }
                }
                when (decision) {
                    RecoveryDecision.AdGateRetry -> {
                        val snapshot = state.snapshot
                        val startWith = snapshot.startWith
                        val playbackSpeed = snapshot.playbackSpeed
                        val aspectRatioMode = snapshot.aspectRatioMode
                        val forceResolve = snapshot.forceResolve
                        val skipLocal = snapshot.skipLocal
                        val allowServerPlaylist = snapshot.allowServerPlaylist
                        val sourceRecoveryCheckpointMs = snapshot.sourceRecoveryCheckpointMs
                        val loginRetryRequest = snapshot.loginRetryRequest
                        // The cast requires the preparation to be Remote whenever the decision is
                        // AdGateRetry. Any other preparation type throws ClassCastException here.
                        val remote = snapshot.preparation as PreparedPlaySource.Remote
                        val cause = snapshot.cause
                        // 广告闸门重试：带上 adGateRetried = true 转入 AdPending
                        state.override {
                            // Arguments are positional, so their order must match AdPending's
                            // constructor. All Preparing fields are carried over unchanged except
                            // adGateRetried, so the next recovery context sees that the ad gate
                            // was already retried.
                            AdPending(
                                selectionAtEnter,
                                remote,
                                currentQualityAtEnter,
                                startWith,
                                playbackSpeed,
                                aspectRatioMode,
                                forceResolve,
                                skipLocal,
                                allowServerPlaylist,
                                true,
                                sourceRecoveryCheckpointMs,
                                loginRetryRequest,
                                cause,
                            )
                        }
                    }

                    RecoveryDecision.LoginRequired -> {
                        val snapshot = state.snapshot
                        // Without a pending retry request, the login prompt defaults to
                        // StartPlayback, the same default AwaitingLogin.retry uses.
                        machine.onLoginRequired(snapshot.loginRetryRequest?.retry ?: PlaybackLoginRetry.StartPlayback)
                        state.override {
                            createAwaitingLoginForPreparing(selectionAtEnter, currentQualityAtEnter, snapshot, this)
                        }
                    }

                    is RecoveryDecision.Fail -> {
                        // The pending login retry is finished before moving to Error, so it is not
                        // left open.
                        state.snapshot.loginRetryRequest?.let { machine.onLoginRetryFinished(it) }
                        state.override { createErrorForFailure(decision, this) }
                    }

                    RecoveryDecision.ReResolve,
                    is RecoveryDecision.SwitchLine,
                    -> {
                        state.snapshot.loginRetryRequest?.let { machine.onLoginRetryFinished(it) }
                        // ReResolve and SwitchLine keep the Preparing state as it is. This handler
                        // only finishes any pending login retry for them.
                        state.noChange()
                    }
                }
            }

            is Either.Right -> {
                val source = result.value
                val loadedPlayable =
                    if (preloadReuseEnabled) {
                        // Looked up once, before any discard. It serves only as the reuse
                        // candidate and as the trigger for the discard checks below.
                        machine.getLoadedPlayable(episodeName, episodeNum)
                    } else {
                        null
                    }

                // 预加载播放器已上报错误时，先丢弃这份坏源，不再复用。
                val preloadedHealth =
                    preloadReuseEnabled &&
                        loadedPlayable != null &&
                        machine.isPreloadedPlayerErrored(episodeName, episodeNum)
                // When true, the preloaded player for this episode has reported an error. It is
                // discarded now, and the same flag blocks reuse and skips the second discard
                // below.
                if (preloadedHealth) {
                    PlaybackStateMachine.Logger.w {
                        "Preparing: preloaded player errored for $episodeName, discard stale source before selecting reuse"
                    }
                    machine.onDiscardStalePreloaded(episodeName, episodeNum)
                }
                // 在被重用情况下构建 fixedSourceToPlay，把 currentPlayable 置为已加载的 Playable
                val fixedSourceToPlay =
                    earlyCachedResult
                        ?.takeIf { cached ->
                            val resolvedQuality = source.qualityOptions.getOrNull(source.selectedQualityIndex)
                            // Reuse needs the resolved and cached sources to select the same
                            // quality code and the same trial flag. For example, if the resolved
                            // source selects a non-trial entry and the cached one selects a trial
                            // entry with the same code, the cached result is dropped and the fresh
                            // source is played.
                            val cachedQuality = cached.qualityOptions.getOrNull(cached.selectedQualityIndex)
                            // The predicate also requires a healthy, non-null loaded playable. The
                            // requireNotNull that follows is needed only because the null check
                            // inside this lambda does not smart-cast outside it.
                            !preloadedHealth &&
                                loadedPlayable != null &&
                                resolvedQuality != null &&
                                cachedQuality != null &&
                                resolvedQuality.quality.sameCodeAs(cachedQuality.quality) &&
                                resolvedQuality.isTrial == cachedQuality.isTrial
                        }?.let { source.withReusablePlayableFrom(it, requireNotNull(loadedPlayable)) }
                // 预拉取源未被复用时，释放已加载的预加载播放器
                if (
                    preloadReuseEnabled &&
                    !preloadedHealth &&
                    earlyCachedResult != null &&
                    fixedSourceToPlay == null &&
                    loadedPlayable != null
                ) {
                    // A cached resolution existed but failed the reuse checks while a healthy
                    // preloaded player was loaded, so that player is discarded rather than left
                    // beside the fresh source.
                    machine.onDiscardStalePreloaded(episodeName, episodeNum)
                }
                // The fresh source is used whenever reuse was not possible.
                val sourceToPlay = fixedSourceToPlay ?: source

                // 登录重试后仍拿到试看源：丢弃预加载源并重新要求登录
                val loginRetryRequest = state.snapshot.loginRetryRequest
                // A trial source after a login retry means the login did not unlock the episode.
                // The preload is discarded, login is requested again, and the method returns
                // early, so nothing is cached, no player is started and the retry request is not
                // finished.
                if (sourceToPlay.isTrial && loginRetryRequest != null) {
                    val snapshot = state.snapshot
                    machine.onDiscardStalePreloaded(episodeName, episodeNum)
                    machine.onLoginRequired(loginRetryRequest.retry)
                    return state.override {
                        createAwaitingLoginForRetry(
                            selectionAtEnter,
                            currentQualityAtEnter,
                            snapshot,
                            loginRetryRequest,
                            this,
                        )
                    }
                }

                // 切清晰度成功解析新源后，清空旧预加载缓存
                if (state.snapshot.cause == ResolveCause.SwitchQuality && state.snapshot.preparation is PreparedPlaySource.Remote) {
                    // The preload cache is cleared only after a quality switch on a remote
                    // preparation has resolved successfully. A failed switch leaves the cache as
                    // it was.
                    machine.onInvalidatePreloadCache()
                }

                // Only freshly resolved sources are cached. A reused result leaves the existing
                // cache entry untouched.
                if (fixedSourceToPlay == null) {
                    // 普通路径或无法安全复用预拉取源时，缓存本次解析结果。
                    machine.cacheResolvedSource(episodeName, episodeNum, sourceToPlay)
                } else {
                    PlaybackStateMachine.SwitchRaceLogger.d {
                        "Preparing.onEnter → reuse healthy preloaded player for $episodeName (exchange validated, keep existing playable)"
                    }
                }

                val newPlayable = sourceToPlay.currentPlayable
                // Read again instead of reusing loadedPlayable, so the stable-key comparison sees
                // the machine's state after the discards made above.
                val currentLoadedPlayable = machine.getLoadedPlayable(episodeName, episodeNum)
                // 已加载的 Playable 若与本次要播的 Playable stableKey 相同，则走 onResumePreloaded
                // 而不是 onPlay。
                val isReusingLoaded =
                    preloadReuseEnabled &&
                        currentLoadedPlayable?.let { getStableKey(it) } == getStableKey(
                            newPlayable,
                        )
                // The id returned by onResumePreloaded or onPlay becomes the Playing state's
                // playbackGeneration.
                val preparationId =
                    if (isReusingLoaded) {
                        PlaybackStateMachine.SwitchRaceLogger.d {
                            "Preparing.onEnter → onResumePreloaded for $episodeName (loadedPlayable stableKey matched)"
                        }
                        // If onResumePreloaded returns null, the playable is started through
                        // onPlay, so a preparation id is always produced.
                        machine.onResumePreloaded(episodeName, episodeNum) ?: machine.onPlay(episodeName, episodeNum, newPlayable)
                    } else {
                        PlaybackStateMachine.SwitchRaceLogger.d {
                            "Preparing.onEnter → onPlay for $episodeName (preloadReuseEnabled=$preloadReuseEnabled, loadedPlayable=$currentLoadedPlayable)"
                        }
                        machine.onPlay(episodeName, episodeNum, newPlayable)
                    }

                // 映射清晰度选项，检测请求的清晰度是否被新源静默降级
                val qualityOptions = sourceToPlay.qualityOptions.map { it.toUiModel() }
                val selectedIndex = sourceToPlay.selectedQualityIndex
                // selectedQualityIndex must be within qualityOptions, otherwise the lookup throws
                // IndexOutOfBoundsException.
                val selectedQuality = qualityOptions[selectedIndex].quality

                // 如果指定了清晰度但新源选中的是其他档位，toast 提示降级
                if (currentQualityAtEnter != null && !selectedQuality.sameCodeAs(currentQualityAtEnter)) {
                    // The check runs only when a quality was requested at entry. For example, if
                    // 1080 was requested and the source selects 720, the toast shows 720's code.
                    // With no requested quality, no toast is shown.
                    machine.toaster.show("该清晰度本集不支持，已自动为你切换到 ${selectedQuality.code}")
                }

                // 保留上次用户设置的倍速
                val playbackSpeed = state.snapshot.playbackSpeed

                // 构造 Playing 状态（复用已加载的 Playable 时续播解析视为已完成）
                val aspectRatioMode = state.snapshot.aspectRatioMode
                // Playing keeps only the speed, aspect ratio and checkpoint from Preparing. Start
                // position, ad and login fields are not carried over.
                val sourceRecoveryCheckpointMs = state.snapshot.sourceRecoveryCheckpointMs
                val continueWatchingResolution =
                    if (isReusingLoaded) {
                        // A reused loaded playable is treated as already resumed, so no
                        // continue-watching resolution is computed for it.
                        ContinueWatchingResolution.Completed
                    } else {
                        continueWatchingResolutionForPlaying(
                            state = state.snapshot,
                            videoId = machine.videoId,
                            selection = selectionAtEnter,
                            playable = newPlayable,
                        )
                    }

                // The login retry is finished only after the player call, just before switching to
                // Playing.
                state.snapshot.loginRetryRequest
                    ?.let { machine.onLoginRetryFinished(it) }
                state.override {
                    Playing(
                        selection = selectionAtEnter,
                        qualityOptions = qualityOptions,
                        selectedQualityIndex = selectedIndex,
                        currentPlayable = newPlayable,
                        playbackGeneration = preparationId,
                        continueWatchingResolution = continueWatchingResolution,
                        playbackSpeed = playbackSpeed,
                        aspectRatioMode = aspectRatioMode,
                        sourceRecoveryCheckpointMs = sourceRecoveryCheckpointMs,
                    )
                }
            }
        }
    }

    private companion object {

        /**
         * Copies every carried field from the Preparing snapshot and keeps its retry request and
         * cause. The retry defaults to StartPlayback, matching the onLoginRequired call made
         * before it.
         */
        fun createAwaitingLoginForPreparing(
            selection: EpisodeSelection,
            currentQuality: VideoQualityUi?,
            preparing: Preparing,
            state: Preparing,
        ): AwaitingLogin =
            AwaitingLogin(
                selection = selection,
                targetQuality = currentQuality,
                startWith = preparing.startWith,
                playbackSpeed = preparing.playbackSpeed,
                aspectRatioMode = preparing.aspectRatioMode,
                forceResolve = preparing.forceResolve,
                skipLocal = preparing.skipLocal,
                allowServerPlaylist = preparing.allowServerPlaylist,
                sourceRecoveryCheckpointMs = preparing.sourceRecoveryCheckpointMs,
                loginRetryRequest = preparing.loginRetryRequest,
                retry = preparing.loginRetryRequest?.retry ?: PlaybackLoginRetry.StartPlayback,
                cause = preparing.cause,
            )

        /**
         * Mapping to the Error state is delegated entirely to the decision's toErrorState.
         */
        fun createErrorForFailure(
            decision: RecoveryDecision.Fail,
            preparing: Preparing,
        ): PlaybackState.Error = decision.toErrorState(preparing)

        /**
         * After a failed retry, the next attempt is set to resolve afresh: forceResolve, skipLocal
         * and allowServerPlaylist are set to true and the cause is set to Retry, while
         * position-related fields are copied from the Preparing snapshot.
         */
        fun createAwaitingLoginForRetry(
            selection: EpisodeSelection,
            currentQuality: VideoQualityUi?,
            preparing: Preparing,
            loginRequest: PlaybackLoginRequest,
            state: Preparing,
        ): AwaitingLogin =
            AwaitingLogin(
                selection = selection,
                targetQuality = currentQuality,
                startWith = preparing.startWith,
                playbackSpeed = preparing.playbackSpeed,
                aspectRatioMode = preparing.aspectRatioMode,
                forceResolve = true,
                skipLocal = true,
                allowServerPlaylist = true,
                sourceRecoveryCheckpointMs = preparing.sourceRecoveryCheckpointMs,
                loginRetryRequest = loginRequest,
                retry = loginRequest.retry,
                cause = ResolveCause.Retry,
            )
    }
}
