/*
 * Immutable snapshot of the card redeem screen, starting from empty inputs and the Idle phase by
 * default. It also derives whether the action button can be pressed.
 */
package com.yy.myuko.shared.presentation.screen.cardredeem

import com.yy.myuko.shared.data.cardredeem.error.CardRedeemError
import com.yy.myuko.shared.data.cardredeem.model.CardRedeemInfoResponse

data class CardRedeemState(
    /**
     * 卡号
     */
    val cardId: String = "",

    /**
     * 卡密
     */
    val cardPassword: String = "",

    /**
     * 兑换码信息
     */
    val cardRedeemInfo: CardRedeemInfoResponse? = null,

    /**
     * UI交互状态
     */
    val cardRedeemUiState: CardRedeemUiState = CardRedeemUiState.Idle,

    /**
     * 错误信息
     */
    val cardRedeemError: CardRedeemError? = null,

    /**
     * 显示提交窗
     */
    val isRedeemable: Boolean = false,
) {

    /**
     * 按钮能否点击
     */
    val isActionEnabled: Boolean
        get() {
            // The rules are checked in order and the first match wins. With null card info, each
            // status check compares null and falls through, so a non-blank password in the Idle
            // phase enables the button.
            return when {
                cardPassword.isBlank() -> false
                cardRedeemUiState is CardRedeemUiState.UnableToSubmit -> false
                cardRedeemUiState == CardRedeemUiState.QueryingInfo ||
                        cardRedeemUiState == CardRedeemUiState.Redeeming -> false

                cardRedeemInfo?.status == 2 -> false
                cardRedeemInfo?.status == 3 -> false
                cardRedeemInfo?.status == 4 -> false
                else -> true
            }
        }
}
