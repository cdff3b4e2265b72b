/*
 * Moves the playback state machine from AdPending to Preparing. invoke asks the machine's pre-roll
 * gate for a result, then toPreparingState copies the pending fields across. Only the ad token and
 * ad signature come from the gate.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

/**
 * 请求广告前贴片闸门，将 [PlaybackState.AdPending] 推进到
 * [PlaybackState.Preparing]，并带上闸门返回的广告令牌与签名。
 */
internal class AdPendingPreRollStep(private val machine: PlaybackStateMachine) {
    suspend fun invoke(
        state: ChangeableState<PlaybackState.AdPending>,
    ): ChangedState<PlaybackState> {
        val snapshot = state.snapshot
        // Suspends on the gate request, passing whether the gate was already retried and the ad
        // slot named by the pending cause.
        val adGate = machine.requestPreRollGate(
            selection = snapshot.selection,
            retried = snapshot.adGateRetried,
            slot = snapshot.cause.adSlot,
        )
        // Preparing is built from the snapshot read before the suspending request, not from the
        // state at completion, and it replaces the current state.
        return state.override { toPreparingState(pending = snapshot, result = adGate, previous = this) }
    }

    companion object {
        /**
         * 按广告闸门结果，将 [PlaybackState.AdPending] 转换为
         * [PlaybackState.Preparing]。
         */
        fun toPreparingState(
            pending: PlaybackState.AdPending,
            result: PlaybackStateMachine.GateResult,
            previous: PlaybackState.AdPending,
        ): PlaybackState.Preparing {
            // Target quality becomes the current quality, and adGateRetried and cause carry over
            // unchanged; only adToken and adSignature are taken from the gate result.
            return PlaybackState.Preparing(
                selection = pending.selection,
                preparation = pending.preparation,
                startWith = pending.startWith,
                currentQuality = pending.targetQuality,
                playbackSpeed = pending.playbackSpeed,
                aspectRatioMode = pending.aspectRatioMode,
                forceResolve = pending.forceResolve,
                skipLocal = pending.skipLocal,
                allowServerPlaylist = pending.allowServerPlaylist,
                adToken = result.adToken,
                adSignature = result.adSignature,
                adGateRetried = pending.adGateRetried,
                sourceRecoveryCheckpointMs = pending.sourceRecoveryCheckpointMs,
                loginRetryRequest = pending.loginRetryRequest,
                cause = pending.cause,
            )
        }
    }
}
