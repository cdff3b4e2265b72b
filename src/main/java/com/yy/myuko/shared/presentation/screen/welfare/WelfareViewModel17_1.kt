package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.ad.AdRewardEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理广告奖励到账超时事件。
 */
private class WelfareViewModel17_1(
    private val model: WelfareViewModel,
) : FlowCollector<AdRewardEvent.RewardTimeout> {
    override suspend fun emit(value: AdRewardEvent.RewardTimeout) {
        // The nonce is removed on timeout too, so a later settled event for it takes the
        // non-double branch.
        val isDoublePlay = model.pendingSignInDoubleNonces.remove(value.nonce)
        if (isDoublePlay) {
            model.log.w { "签到翻倍延迟到账超时 nonce=${value.nonce}" }
            model.poseEffect(WelfareEffect.ShowMessage("奖励将自动到账,请稍后查看"))
            // 超时后同样刷新数据。
            model.refreshAfterAction()
        } else {
            model.log.w { "TaskReward 延迟到账超时 nonce=${value.nonce}（非签到翻倍，交 runner 处理）" }
        }
    }
}
