/*
 * Settles the ad gate for the active episode screen. If every available player code is local-only,
 * the gate is set to Ready without an ad. Otherwise one PlayerInterstitial ad is requested, and
 * the reducer suspends until it returns. The gate is then set to InterstitialDone whether the ad
 * showed or not.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSlot.PlayerInterstitial

internal class InterstitialAdReducer(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
    ): ChangedState<EpisodeState> {
        val active = state.snapshot

        fun markAdGateReady(active: EpisodeState.Active): EpisodeState.Active =
            active.copy(adGate = AdGatePhase.Ready)

        fun markInterstitialDone(active: EpisodeState.Active): EpisodeState.Active =
            active.copy(adGate = AdGatePhase.InterstitialDone)
        val success = active.videoDetail as? VideoDetailState.Success
        val detail = success?.detail
        // The isNotEmpty check matters because containsAll on an empty list is always true. For
        // example, available [a] with local-only [a, b] skips the ad, but available [a, c] does
        // not.
        if (detail != null && detail.availablePlayerCodes.isNotEmpty() && detail.localOnlyPlayerCodes.containsAll(detail.availablePlayerCodes)) {
            viewModel.logger.i { "本地独有源,跳过广告闸直接放行自动播放" }
            return state.override { markAdGateReady(this) }
        }
        viewModel.logger.i { "进入详情页,触发一次 PlayerInterstitial" }
        // Both branches only log, so a refused or failed ad still leads to InterstitialDone.
        viewModel.adOverlay.request(AdRequest(PlayerInterstitial)).fold(ifLeft = { reason ->
            viewModel.logger.w { "PlayerInterstitial 不展示/失败,放行: $reason" }
        }, ifRight = { result ->
            viewModel.logger.i { "PlayerInterstitial 完成: $result" }
        })
        return state.override { markInterstitialDone(this) }
    }
}
