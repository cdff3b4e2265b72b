package com.yy.myuko.shared.presentation.screen.welfare.hub

sealed class WelfareHubAction {
    /**
     * Only SubmitPromoCode carries data. The object actions need no inputs.
     */
    data object Load : WelfareHubAction()

    /** 显示兑换码输入弹窗。 */
    data object ShowPromoCodeDialog : WelfareHubAction()

    /** 提交兑换码。 */
    data class SubmitPromoCode(
        val activityId: String,
        val code: String
    ) : WelfareHubAction()
}
