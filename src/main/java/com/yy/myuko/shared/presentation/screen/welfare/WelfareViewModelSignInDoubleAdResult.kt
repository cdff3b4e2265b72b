package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.TaskReward

internal class WelfareViewModelSignInDoubleAdResult(
    private val viewModel: WelfareViewModel,
) {

    suspend operator fun invoke() {
        val result = viewModel.adOverlay.request(
            AdRequest(TaskReward),
        )
        result.onRight { s ->
            viewModel.log.i { "WatchSignInDoubleAd 广告完成: $s" }
            when (s) {
                is AdSuccess.Rewarded -> {
                    viewModel.updateState { withAdDoubledState() }
                    viewModel.poseEffect(WelfareEffect.ShowMessage("奖励已翻倍"))
                }
                is AdSuccess.Recorded -> {
                    // Gets the same state as Rewarded; only Recorded also refreshes data
                    // afterwards.
                    viewModel.updateState { withAdRecordedState() }
                    viewModel.poseEffect(WelfareEffect.ShowMessage("奖励已翻倍"))
                    viewModel.refreshAfterAction()
                }
                is AdSuccess.PendingReward -> {
                    // 奖励待发放:记录 nonce,后续据此确认发放结果
                    viewModel.pendingSignInDoubleNonces.add(s.nonce)
                    // Pending still sets isAdDoubled, so no second ad can be requested while the
                    // reward is outstanding.
                    viewModel.updateState { withAdPendingState() }
                    viewModel.poseEffect(WelfareEffect.ShowMessage("奖励发放中,请稍候"))
                }
                is AdSuccess.GuestWatched -> {
                    // 未登录看完广告:仅清除 loading 状态
                    viewModel.log.w { "WatchSignInDoubleAd 收到 GuestWatched(未登录)" }
                    // No message is shown here, and isAdDoubled stays false, so a retry is
                    // allowed.
                    viewModel.updateState { withAdFailedState() }
                }
            }
        }.onLeft { e ->
            viewModel.log.w { "WatchSignInDoubleAd 广告失败: $e" }
            // Leaves isAdDoubled unchanged, so the user may watch again after a failure.
            viewModel.updateState { withAdFailedState() }
            viewModel.poseEffect(WelfareEffect.ShowMessage(e.userMessage()))
        }
    }

    companion object {
        /**
         * The first three helpers build identical state: dialog closed, loading cleared, doubled
         * set.
         */
        internal fun WelfareState.withAdDoubledState(): WelfareState = copy(
            showSignInDialog = false,
            isAdLoading = false,
            isAdDoubled = true,
        )

        internal fun WelfareState.withAdRecordedState(): WelfareState = copy(
            showSignInDialog = false,
            isAdLoading = false,
            isAdDoubled = true,
        )

        internal fun WelfareState.withAdPendingState(): WelfareState = copy(
            showSignInDialog = false,
            isAdLoading = false,
            isAdDoubled = true,
        )

        /**
         * Only clears loading; showSignInDialog keeps its current value.
         */
        internal fun WelfareState.withAdFailedState(): WelfareState = copy(
            isAdLoading = false,
        )
    }
}
