/*
 * User intents for the card redeem screen, as a closed sealed set so a when over them can be
 * exhaustive. Only the two text-change actions carry data: the new value of their field.
 */
package com.yy.myuko.shared.presentation.screen.cardredeem

sealed interface CardRedeemAction {
    /**
     * 卡号变更
     */
    data class CardIdChanged(val cardId: String) : CardRedeemAction

    /**
     * 卡密变更
     */
    data class CardPasswordChanged(val cardPassword: String) : CardRedeemAction

    /**
     * 查询卡信息
     */
    data object QueryInfo : CardRedeemAction

    /**
     * 取消提交兑换码
     */
    data object DismissConfirmDialog : CardRedeemAction

    /**
     * 确认提交兑换码
     */
    data object ConfirmRedeem : CardRedeemAction

    /**
     * 返回按钮
     */
    data object Back : CardRedeemAction
}
