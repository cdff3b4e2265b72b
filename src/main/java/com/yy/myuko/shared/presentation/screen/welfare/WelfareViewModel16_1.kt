package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.ad.AdRewardEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理广告奖励到账事件。
 */
private class WelfareViewModel16_1(
    private val model: WelfareViewModel,
) : FlowCollector<AdRewardEvent.RewardSettled> {
    override suspend fun emit(value: AdRewardEvent.RewardSettled) {
        // remove returns true only for a tracked nonce, so each double reward is handled once.
        val isDoublePlay = model.pendingSignInDoubleNonces.remove(value.nonce)
        if (isDoublePlay) {
            model.log.i { "签到翻倍延迟到账 nonce=${value.nonce} amount=${value.amount}" }
            model.poseEffect(WelfareEffect.ShowMessage("奖励已翻倍"))
            // 签到翻倍已到账，刷新数据。
            model.refreshAfterAction()
        } else {
            // Other nonces are left to the runner and only logged here.
            model.log.i { "TaskReward settled nonce=${value.nonce} amount=${value.amount} immediate=${value.immediate}（非签到翻倍，交 runner 处理）" }
        }
    }
}
