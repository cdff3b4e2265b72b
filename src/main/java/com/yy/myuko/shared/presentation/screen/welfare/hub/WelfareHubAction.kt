package com.yy.myuko.shared.presentation.screen.welfare.hub

sealed class WelfareHubAction {
    /**
     * Only ClaimActivity and SubmitPromoCode carry data. The object actions need no inputs.
     */
    data object Load : WelfareHubAction()

    /** 显示兑换码输入弹窗。 */
    data object ShowPromoCodeDialog : WelfareHubAction()

    /** 点击活动：兑换码活动打开输入弹窗，其余直接领取。 */
    data class ClaimActivity(val activityId: String) : WelfareHubAction()

    /** 关闭兑换码输入弹窗。 */
    data object DismissPromoCodeDialog : WelfareHubAction()

    /** 提交兑换码。 */
    data class SubmitPromoCode(
        val activityId: String,
        val code: String
    ) : WelfareHubAction()
}
