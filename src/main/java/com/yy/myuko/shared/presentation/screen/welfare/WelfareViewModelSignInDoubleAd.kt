package com.yy.myuko.shared.presentation.screen.welfare

import kotlinx.coroutines.launch

/**
 * 看广告双倍签到奖励。
 *
 * 流程:
 * - 已在加载广告或奖励已翻倍时直接忽略。
 * - 置 isAdLoading=true 后在 backgroundScope 中请求广告,结果由 [WelfareViewModelSignInDoubleAdResult] 处理。
 * - Rewarded / Recorded → 标记已翻倍并提示;Recorded 额外刷新数据。
 * - PendingReward → nonce 写入 [WelfareViewModel.pendingSignInDoubleNonces],提示发放中。
 * - 失败 / 未登录 → 仅清除 loading 状态。
 */
internal class WelfareViewModelSignInDoubleAd(
    private val viewModel: WelfareViewModel,
) {

    suspend operator fun invoke(action: WelfareAction.WatchSignInDoubleAd) {
        // 广告加载中或已翻倍时不重复请求
        if (viewModel.state.value.isAdLoading || viewModel.state.value.isAdDoubled) return

        viewModel.updateState { copy(isAdLoading = true) }

        // Runs in backgroundScope, so this call returns before the ad finishes; isAdLoading blocks
        // repeat taps meanwhile.
        viewModel.backgroundScope.launch {
            WelfareViewModelSignInDoubleAdResult(viewModel).invoke()
        }
    }
}
