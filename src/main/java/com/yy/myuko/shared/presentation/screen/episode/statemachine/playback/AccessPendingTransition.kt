/*
 * Handles the AccessPending playback state: it opens a diagnostic session, drops an errored
 * preloaded player, then asks the resolve use case to prepare a play source for the selected
 * episode. A prepared source moves the machine to Preparing or AdPending, carrying over every
 * setting from the snapshot. A resolve failure goes through decidePlaybackRecovery and ends in
 * AwaitingLogin or an error state. Any pending login retry request is reported as finished on
 * those error paths.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.playback.error.toPlaybackDiagnosticFailureOrNull
import com.yy.myuko.shared.domain.playback.usecase.PreparedPlaySource
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRetry
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.mapper.toDomain

internal class AccessPendingTransition(
    private val machine: PlaybackStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.AccessPending>,
    ): ChangedState<out PlaybackState> {
        val access = state.snapshot
        val selection = access.selection
        // The session is opened before preparation so that a later resolve failure can be reported
        // against the session id that withActiveSessionBinding returns.
        machine.onPlaybackDiagnosticSessionRequired(machine.toPlaybackDiagnosticContext(selection))
        // A preloaded player that already failed must not be reused for this episode.
        val needsCleanWarmup = machine.isPreloadEnabled()
            && machine.getLoadedPlayable(selection.episodeName, selection.episodeNum) != null
            && machine.isPreloadedPlayerErrored(selection.episodeName, selection.episodeNum)
        // The discard happens only when preloading is on, a playable for this episode is loaded
        // and its player has errored, and it runs before prepare is called.
        if (needsCleanWarmup) {
            PlaybackStateMachine.Logger.w {
                "AccessPending: preloaded player errored for ${selection.episodeName}, discard stale source before access preparation"
            }
            machine.onDiscardStalePreloaded(selection.episodeName, selection.episodeNum)
        }
        // The prepare call runs inside the active session binding, and the wrapper exposes both
        // the Either result (value) and the sessionId used below for failure reporting.
        val sessionResult = machine.playbackDiagnosticSessionStore.withActiveSessionBinding {
            machine.resolvePlaySourceUseCase.prepare(
                catalog = machine.domainCatalog,
                key = selection.toEpisodeKey(machine.videoId),
                quality = access.targetQuality?.toDomain(),
                skipLocal = access.skipLocal,
            )
        }
        return when (val result = sessionResult.value) {
            is Either.Right -> when (val source = result.value) {
                is PreparedPlaySource.Ready -> state.override {
                    PlaybackState.Preparing(
                        selection = selection,
                        preparation = source,
                        startWith = access.startWith,
                        currentQuality = access.targetQuality,
                        playbackSpeed = access.playbackSpeed,
                        aspectRatioMode = access.aspectRatioMode,
                        forceResolve = access.forceResolve,
                        skipLocal = access.skipLocal,
                        allowServerPlaylist = access.allowServerPlaylist,
                        adGateRetried = access.adGateRetried,
                        sourceRecoveryCheckpointMs = access.sourceRecoveryCheckpointMs,
                        loginRetryRequest = access.loginRetryRequest,
                        cause = access.cause,
                    )
                }
                is PreparedPlaySource.Remote -> state.override {
                    // A Remote source goes through AdPending first; adGateRetried is passed on so
                    // the recovery policy knows whether the ad gate was already retried.
                    PlaybackState.AdPending(
                        selection = selection,
                        preparation = source,
                        targetQuality = access.targetQuality,
                        startWith = access.startWith,
                        playbackSpeed = access.playbackSpeed,
                        aspectRatioMode = access.aspectRatioMode,
                        forceResolve = access.forceResolve,
                        skipLocal = access.skipLocal,
                        allowServerPlaylist = access.allowServerPlaylist,
                        adGateRetried = access.adGateRetried,
                        sourceRecoveryCheckpointMs = access.sourceRecoveryCheckpointMs,
                        loginRetryRequest = access.loginRetryRequest,
                        cause = access.cause,
                    )
                }
            }
            is Either.Left -> {
                val error = result.value
                // The policy receives only the resolve error, whether the ad gate was retried and
                // the recovery checkpoint, so the same error can produce a different decision
                // depending on those two values.
                when (
                    val decision = decidePlaybackRecovery(
                        PlaybackFailure.Resolve(error),
                        RecoveryContext(
                            adGateRetried = access.adGateRetried,
                            sourceRecoveryCheckpointMs = access.sourceRecoveryCheckpointMs,
                        ),
                    )
                ) {
                    RecoveryDecision.LoginRequired -> {
                        // With no loginRetryRequest, the retry target defaults to StartPlayback.
                        // The same value is stored in AwaitingLogin.retry, so the notification and
                        // the state always agree.
                        machine.onLoginRequired(access.loginRetryRequest?.retry ?: PlaybackLoginRetry.StartPlayback)
                        state.override {
                            PlaybackState.AwaitingLogin(
                                selection = selection,
                                targetQuality = access.targetQuality,
                                startWith = access.startWith,
                                playbackSpeed = access.playbackSpeed,
                                aspectRatioMode = access.aspectRatioMode,
                                forceResolve = access.forceResolve,
                                skipLocal = access.skipLocal,
                                allowServerPlaylist = access.allowServerPlaylist,
                                sourceRecoveryCheckpointMs = access.sourceRecoveryCheckpointMs,
                                loginRetryRequest = access.loginRetryRequest,
                                retry = access.loginRetryRequest?.retry ?: PlaybackLoginRetry.StartPlayback,
                                cause = access.cause,
                            )
                        }
                    }
                    is RecoveryDecision.Fail -> {
                        // The failure is reported only when the error maps to a diagnostic failure
                        // and a session id exists; otherwise nothing is recorded.
                        error.toPlaybackDiagnosticFailureOrNull()?.let { failure ->
                            sessionResult.sessionId?.let { machine.onPlaybackDiagnosticFailure(it, failure) }
                        }
                        // The retry request that led to this attempt is closed, because the
                        // attempt ends here in an error state rather than in AwaitingLogin.
                        access.loginRetryRequest?.let { request ->
                            machine.onLoginRetryFinished(request)
                        }
                        state.override {
                            decision.toErrorState(access)
                        }
                    }
                    // These decisions are not carried out in this state. Each of them closes any
                    // pending login retry and ends in a Source error that shows the resolve
                    // error's message.
                    RecoveryDecision.AdGateRetry,
                    RecoveryDecision.ReResolve,
                    is RecoveryDecision.SwitchLine,
                    -> {
                        access.loginRetryRequest?.let { request ->
                            machine.onLoginRetryFinished(request)
                        }
                        state.override {
                            PlaybackState.Error.Source(selection = selection, message = error.message)
                        }
                    }
                }
            }
        }
    }
}
