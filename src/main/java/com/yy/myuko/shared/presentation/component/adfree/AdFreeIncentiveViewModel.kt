/*
 * Drives the privilege-supply dialog: a support click runs the reward-ad task flow and turns each
 * outcome into messages and a finish effect, while a refuse click finishes as refused unless an ad
 * request is in flight. The isRequestingAd flag guards both actions. It is cleared only when the
 * ad flow fails; Granted, TimedOut and GuestWatched close the dialog, and Pending leaves it open
 * with the flag set.
 */
package com.yy.myuko.shared.presentation.component.adfree

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.welfare.model.PrivilegeSupplyConfig
import com.yy.myuko.shared.presentation.ad.AdTaskOutcome
import com.yy.myuko.shared.presentation.ad.AdTaskRewardRunner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** 弹窗状态：[isRequestingAd] 为广告请求中（支持按钮显示加载）。 */
data class AdFreeIncentiveState(
    val isRequestingAd: Boolean = false,
)

sealed interface AdFreeIncentiveAction {
    /** 支持并领取奖励：看激励广告完成特权补给任务。 */
    data object SupportClicked : AdFreeIncentiveAction

    /** 残忍拒绝，或点击弹窗外关闭。 */
    data object RefuseClicked : AdFreeIncentiveAction
}

sealed interface AdFreeIncentiveEffect {
    data class ShowMessage(val message: String) : AdFreeIncentiveEffect

    /** 弹窗结束，[result] 交给调用方。 */
    data class Finished(val result: AdFreeIncentiveDialogResult) : AdFreeIncentiveEffect
}

/**
 * 特权补给弹窗：看激励广告后以 [PrivilegeSupplyConfig.TASK_CODE] 完成任务领取免广告时长。
 * 广告失败时提示并留在弹窗内，可重试或拒绝。
 */
class AdFreeIncentiveViewModel :
    AbsMviViewModel<AdFreeIncentiveState, AdFreeIncentiveAction, AdFreeIncentiveEffect>(),
    KoinComponent {

    private val adTaskRewardRunner: AdTaskRewardRunner by inject()

    override val initialState: AdFreeIncentiveState = AdFreeIncentiveState()

    init {
        actionHandlers[AdFreeIncentiveAction.SupportClicked::class] = { support() }
        actionHandlers[AdFreeIncentiveAction.RefuseClicked::class] = {
            // 广告请求中不响应拒绝，结果以广告流程为准。
            if (!state.value.isRequestingAd) {
                poseEffect(AdFreeIncentiveEffect.Finished(AdFreeIncentiveDialogResult.Refused))
            }
        }
    }

    private suspend fun support() {
        // Repeat support clicks while a request runs are dropped.
        if (state.value.isRequestingAd) return
        updateState { copy(isRequestingAd = true) }
        adTaskRewardRunner.run(PrivilegeSupplyConfig.TASK_CODE.code).collect { outcome ->
            when (outcome) {
                is AdTaskOutcome.Granted -> {
                    poseEffect(AdFreeIncentiveEffect.ShowMessage(outcome.message ?: "免广告特权已到账"))
                    poseEffect(AdFreeIncentiveEffect.Finished(AdFreeIncentiveDialogResult.Rewarded))
                }
                is AdTaskOutcome.Pending -> outcome.message?.let { poseEffect(AdFreeIncentiveEffect.ShowMessage(it)) }
                is AdTaskOutcome.TimedOut -> {
                    poseEffect(AdFreeIncentiveEffect.ShowMessage(outcome.message))
                    // A timeout still counts as Rewarded, in line with the result's meaning of
                    // granted or pending.
                    poseEffect(AdFreeIncentiveEffect.Finished(AdFreeIncentiveDialogResult.Rewarded))
                }
                is AdTaskOutcome.Failed -> {
                    // Clearing the flag re-enables both actions, so the user can retry or refuse.
                    updateState { copy(isRequestingAd = false) }
                    poseEffect(AdFreeIncentiveEffect.ShowMessage(outcome.message))
                }
                // A guest who watched is finished as Refused, which in the frequency controller
                // also starts the refusal cooldown.
                AdTaskOutcome.GuestWatched ->
                    poseEffect(AdFreeIncentiveEffect.Finished(AdFreeIncentiveDialogResult.Refused))
            }
        }
    }
}
