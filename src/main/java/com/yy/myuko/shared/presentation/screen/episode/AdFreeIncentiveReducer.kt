/*
 * Once an Active episode reaches this step, a new background overlay job is started for the
 * current video and load epoch, replacing any running incentive job. The ad gate is then moved to
 * awaiting the incentive.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

internal class AdFreeIncentiveReducer(
    private val viewModel: EpisodeViewModel,
) {
    suspend operator fun invoke(state: ChangeableState<EpisodeState.Active>): ChangedState<EpisodeState> {
        viewModel.logger.i { "插屏完成,请求免广告激励弹窗 Overlay(能否弹由服务端 popupEnabled 决定,频控在 Overlay 内)" }
        val videoId = state.snapshot.videoId
        val loadEpoch = state.snapshot.loadEpoch

        // Waits until the previous overlay job has fully stopped before its slot is reused for the
        // new one.
        viewModel.adFreeIncentiveJob?.cancelAndJoin()
        viewModel.adFreeIncentiveJob = viewModel.backgroundScope.launch {
            AdFreeIncentiveOverlayBlock(viewModel, videoId, loadEpoch)(this)
        }

        return state.override {
            mutate(this)
        }
    }

    companion object {
        fun mutate(state: EpisodeState.Active): EpisodeState.Active {
            return state.copy(adGate = AdGatePhase.AwaitingIncentive)
        }
    }
}
