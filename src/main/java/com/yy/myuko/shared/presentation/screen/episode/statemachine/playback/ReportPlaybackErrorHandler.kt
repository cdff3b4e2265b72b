/*
 * Handles a player error while Playing by asking decidePlaybackRecovery what to do. It classifies
 * the failure by whether the current playable is remote, and builds a RecoveryContext from the
 * Playing state plus the machine's line-switch status. It then maps the decision onto the state.
 * ReResolve restarts through AccessPending. SwitchLine delegates to the machine without changing
 * state. Fail moves to an Error state that keeps a retry context. AdGateRetry and LoginRequired
 * leave Playing as is. The companion factories build the two replacement states from values
 * captured before override runs.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackRetryContext
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import org.openani.mediamp.features.AspectRatioMode

internal class ReportPlaybackErrorHandler(
    private val machine: PlaybackStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Playing>,
        e: PlaybackAction.ReportPlaybackError,
    ): ChangedState<PlaybackState> {
        val playing = state.snapshot
        // Only a Playable.Remote failure carries the error kind. Any other playable is reported as
        // a local-player failure with just the message.
        val failure = if (playing.currentPlayable is Playable.Remote) {
            PlaybackFailure.RemotePlayer(kind = e.kind, message = e.message)
        } else {
            PlaybackFailure.LocalPlayer(message = e.message)
        }
        val decision = decidePlaybackRecovery(
            failure = failure,
            context = RecoveryContext(
                sourceRecoveryCheckpointMs = playing.sourceRecoveryCheckpointMs,
                clientParsedPlayback = playing.parseMode == ResolvedParseMode.ClientScript ||
                    playing.parseMode == ResolvedParseMode.ClientInject,
                currentPlaybackPositionMs = e.resumePositionMs.coerceAtLeast(0L),
                serverPlaylistPlayback = playing.parseMode == ResolvedParseMode.ServerSide,
                codecLineSwitched = machine.isCodecLineSwitched(),
                nextLineCode = machine.nextLineCode(),
            ),
        )
        // The decision is logged by its class name before it is applied.
        PlaybackStateMachine.Logger.i { "Playing.ReportPlaybackError kind=${e.kind} decision=${decision::class.simpleName}" }
        return if (decision == RecoveryDecision.ReResolve) {
            val selection = playing.selection
            val quality = playing.selectedQuality.quality
            val speed = playing.playbackSpeed
            val aspect = playing.aspectRatioMode
            // A ServerSide playlist retry does not force a fresh resolve, while every other parse
            // mode does.
            val freshResolve = playing.parseMode != ResolvedParseMode.ServerSide

            state.override {
                createRetryAccessPending(
                    selection = selection,
                    quality = quality,
                    e = e,
                    speed = speed,
                    aspect = aspect,
                    freshResolve = freshResolve,
                    state = this,
                )
            }
        } else if (decision is RecoveryDecision.SwitchLine) {
            // The machine performs the line switch itself. This handler keeps Playing so the
            // switch happens from the current state.
            machine.onRequestLineSwitch(decision.playerCode)
            state.noChange()
        } else if (decision is RecoveryDecision.Fail) {
            state.override {
                // The Error state records the current quality, speed, aspect ratio and clamped
                // position with skipLocal = true, so a retry from there resumes remotely where
                // playback stopped.
                createErrorState(decision, e, this)
            }
        } else if (decision == RecoveryDecision.AdGateRetry) {
            // An ad-gate retry is left to the current playback, with no state change.
            state.noChange()
        } else if (decision == RecoveryDecision.LoginRequired) {
            // A login requirement also leaves the state untouched here.
            state.noChange()
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        private fun createRetryAccessPending(
            selection: EpisodeSelection,
            quality: VideoQualityUi,
            e: PlaybackAction.ReportPlaybackError,
            speed: Float,
            aspect: AspectRatioMode,
            freshResolve: Boolean,
            @Suppress("unused") state: PlaybackState.Playing,
        ): PlaybackState.AccessPending {
            // The clamped resume position is used both as the start point and as
            // sourceRecoveryCheckpointMs, the field this handler and SourceRejectedHandler pass
            // into their recovery checks. For example, 90000 stays 90000 and -1 becomes 0.
            return PlaybackState.AccessPending(
                selection = selection,
                targetQuality = quality,
                startWith = e.resumePositionMs.coerceAtLeast(0L),
                playbackSpeed = speed,
                aspectRatioMode = aspect,
                forceResolve = freshResolve,
                sourceRecoveryCheckpointMs = e.resumePositionMs.coerceAtLeast(0L),
                cause = ResolveCause.Retry,
            )
        }

        private fun createErrorState(
            decision: RecoveryDecision.Fail,
            e: PlaybackAction.ReportPlaybackError,
            state: PlaybackState.Playing,
        ): PlaybackState.Error {
            return decision.toErrorState(
                selection = state.selection,
                context = PlaybackRetryContext(
                    targetQuality = state.selectedQuality.quality,
                    startWith = e.resumePositionMs.coerceAtLeast(0L),
                    playbackSpeed = state.playbackSpeed,
                    aspectRatioMode = state.aspectRatioMode,
                    skipLocal = true,
                ),
            )
        }
    }
}
