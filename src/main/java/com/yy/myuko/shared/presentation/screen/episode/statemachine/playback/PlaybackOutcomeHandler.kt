/*
 * Applies the side effects and state change for a quality-selection outcome already stored on the
 * Playing state, passing each effect through the machine. Success and AdRequired take two calls:
 * the first, with no resumeAt, saves the clamped current position into the outcome and returns; a
 * later call finds resumeAt set and completes the switch. Each state write is guarded by a
 * reference check against the stored outcome, so a replaced outcome leaves state untouched, though
 * the machine effects have already run. Only AdRequired with a resumeAt leaves Playing, moving to
 * AccessPending; every other finishing branch stays in Playing.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionOutcome
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause

internal class PlaybackOutcomeHandler(
    private val machine: PlaybackStateMachine
) {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Playing>
    ): ChangedState<PlaybackState> {
        // With no stored outcome the handler is a no-op and reports no change.
        val outcome = state.snapshot.qualitySelectionOutcome ?: return state.noChange()
        val request = outcome.request
        // When set, each finishing branch except LoginRequired reports it through
        // onLoginRetryFinished.
        val loginRetryRequest = request.loginRetryRequest

        return when (outcome) {
            is PlaybackQualitySelectionOutcome.Success -> {
                val resumeAt = outcome.resumeAt
                if (resumeAt == null) {
                    // A negative position is clamped, e.g. -1 becomes 0, so the saved resumeAt is
                    // never negative.
                    val currentPosition = machine.onGetCurrentPosition().coerceAtLeast(0L)
                    // The outcome stays stored with resumeAt filled in, so the next call takes the
                    // else branch.
                    state.mutate {
                        withSuccessResumeAt(
                            outcome = outcome,
                            currentPosition = currentPosition
                        )
                    }
                } else {
                    if (outcome.resolvedRemotely) {
                        machine.toaster.show("切换中，请稍候")
                    }
                    // Order is fixed: the cache is invalidated, the new playable is started, then
                    // playback seeks.
                    machine.onInvalidatePreloadCache()
                    // The returned position becomes resumeMs in the state written below.
                    val restoredResumeMs = machine.onPlay(
                        state.snapshot.selection.episodeName,
                        state.snapshot.selection.episodeNum,
                        outcome.newPlayable
                    )
                    // A resumeAt of 0 skips the seek, e.g. a position clamped from -1 to 0 starts
                    // at the playable's own start.
                    if (resumeAt > 0L) {
                        machine.onSkipTo(resumeAt)
                    }
                    machine.toaster.show("清晰度已切换至${outcome.qualityLabel}")
                    if (loginRetryRequest != null) {
                        machine.onLoginRetryFinished(loginRetryRequest)
                    }
                    // Installs the new options, index and playable, marks continue-watching
                    // Completed and clears both currentQuality and the outcome.
                    state.mutate {
                        withCompletedResume(
                            outcome = outcome,
                            restoredResumeMs = restoredResumeMs
                        )
                    }
                }
            }

            is PlaybackQualitySelectionOutcome.Failure -> {
                machine.toaster.show(outcome.message)
                if (loginRetryRequest != null) {
                    machine.onLoginRetryFinished(loginRetryRequest)
                }
                // The pending quality and the outcome are both cleared, so the previous quality
                // stays current.
                state.mutate { resetOutcome(outcome) }
            }

            is PlaybackQualitySelectionOutcome.LoginRequired -> {
                machine.toaster.show("切换中，请稍候")
                // The retry from the outcome goes to onLoginRequired instead of reporting a
                // finished retry here.
                machine.onLoginRequired(outcome.retry)
                state.mutate { resetOutcomeOnPlaying(outcome) }
            }

            is PlaybackQualitySelectionOutcome.VipRequired -> {
                if (outcome.resolvedRemotely) {
                    machine.toaster.show("切换中，请稍候")
                }
                machine.onVipRequired()
                if (loginRetryRequest != null) {
                    machine.onLoginRetryFinished(loginRetryRequest)
                }
                // Unlike the other finishing branches, this keeps request.quality as
                // currentQuality while clearing the outcome.
                state.mutate { withQuality(outcome, request) }
            }

            is PlaybackQualitySelectionOutcome.EmptyPlayable -> {
                machine.toaster.show("切换中，请稍候")
                machine.toaster.show(outcome.message)
                if (loginRetryRequest != null) {
                    machine.onLoginRetryFinished(loginRetryRequest)
                }
                state.mutate { resetOutcomeSecond(outcome) }
            }

            is PlaybackQualitySelectionOutcome.AdRequired -> {
                // Same two-call pattern as Success: first fill resumeAt, then act on it.
                val retryResumeAt = outcome.resumeAt
                if (retryResumeAt == null) {
                    val currentPosition = machine.onGetCurrentPosition().coerceAtLeast(0L)
                    state.mutate {
                        withAdRequiredResumeAt(
                            outcome = outcome,
                            currentPosition = currentPosition
                        )
                    }
                } else {
                    machine.toaster.show("切换中，请稍候")
                    // override is needed because the result is AccessPending, not a copy of
                    // Playing.
                    state.override {
                        toAccessPending(
                            outcome = outcome,
                            request = request,
                            resumeAt = retryResumeAt,
                            loginRetryRequest = loginRetryRequest
                        )
                    }
                }
            }
        }
    }

    private fun PlaybackState.Playing.withSuccessResumeAt(
        outcome: PlaybackQualitySelectionOutcome,
        currentPosition: Long
    ): PlaybackState.Playing {
        // Reference identity, not equality: only the exact outcome this call read may be replaced.
        return if (qualitySelectionOutcome !== outcome) {
            this
        } else {
            // The cast holds because identity was just checked against the outcome from the
            // Success branch.
            copy(
                qualitySelectionOutcome = (outcome as PlaybackQualitySelectionOutcome.Success)
                    .copy(resumeAt = currentPosition)
            )
        }
    }

    private fun PlaybackState.Playing.withAdRequiredResumeAt(
        outcome: PlaybackQualitySelectionOutcome,
        currentPosition: Long
    ): PlaybackState.Playing {
        return if (qualitySelectionOutcome !== outcome) {
            this
        } else {
            // The cast holds because only the AdRequired branch passes this outcome.
            copy(
                qualitySelectionOutcome = (outcome as PlaybackQualitySelectionOutcome.AdRequired)
                    .copy(resumeAt = currentPosition)
            )
        }
    }

    private fun PlaybackState.Playing.withQuality(
        outcome: PlaybackQualitySelectionOutcome,
        request: PlaybackQualitySelectionRequest
    ): PlaybackState.Playing {
        return if (qualitySelectionOutcome !== outcome) {
            this
        } else {
            copy(
                currentQuality = request.quality,
                qualitySelectionOutcome = null
            )
        }
    }

    private fun PlaybackState.Playing.withCompletedResume(
        outcome: PlaybackQualitySelectionOutcome,
        restoredResumeMs: Long
    ): PlaybackState.Playing {
        return if (qualitySelectionOutcome !== outcome) {
            this
        } else {
            val successOutcome = outcome as PlaybackQualitySelectionOutcome.Success
            // restoredResumeMs comes from onPlay, not from the outcome's resumeAt.
            copy(
                qualityOptions = successOutcome.qualityOptions,
                currentQualityIndex = successOutcome.newQualityIndex,
                currentPlayable = successOutcome.newPlayable,
                resumeMs = restoredResumeMs,
                continueWatchingResolution = ContinueWatchingResolution.Completed,
                currentQuality = null,
                qualitySelectionOutcome = null
            )
        }
    }

    private fun PlaybackState.Playing.resetOutcome(
        outcome: PlaybackQualitySelectionOutcome
    ): PlaybackState.Playing {
        return if (qualitySelectionOutcome !== outcome) {
            this
        } else {
            copy(currentQuality = null, qualitySelectionOutcome = null)
        }
    }

    /**
     * Same body as resetOutcome; it is used only by the LoginRequired branch.
     */
    private fun PlaybackState.Playing.resetOutcomeOnPlaying(
        outcome: PlaybackQualitySelectionOutcome
    ): PlaybackState.Playing {
        return if (qualitySelectionOutcome !== outcome) {
            this
        } else {
            copy(currentQuality = null, qualitySelectionOutcome = null)
        }
    }

    /**
     * Same body as resetOutcome; it is used only by the EmptyPlayable branch.
     */
    private fun PlaybackState.Playing.resetOutcomeSecond(
        outcome: PlaybackQualitySelectionOutcome
    ): PlaybackState.Playing {
        return if (qualitySelectionOutcome !== outcome) {
            this
        } else {
            copy(currentQuality = null, qualitySelectionOutcome = null)
        }
    }

    private fun PlaybackState.Playing.toAccessPending(
        outcome: PlaybackQualitySelectionOutcome,
        request: PlaybackQualitySelectionRequest,
        resumeAt: Long,
        loginRetryRequest: PlaybackLoginRequest?
    ): PlaybackState {
        // If the outcome was replaced, the state stays Playing instead of switching.
        return if (qualitySelectionOutcome !== outcome) {
            this
        } else {
            // Carries over selection, speed and aspect ratio, sets the requested quality as the
            // target with auto-play on, and records SwitchQuality as the cause.
            PlaybackState.AccessPending(
                selection = selection,
                targetQuality = request.quality,
                resumeMs = resumeAt,
                playbackSpeed = playbackSpeed,
                aspectRatioMode = aspectRatioMode,
                shouldAutoPlay = true,
                loginRetryRequest = loginRetryRequest,
                loginRequestedCause = ResolveCause.SwitchQuality
            )
        }
    }
}
