/*
 * One-off signals for the card redeem screen: a toast marked as success or failure, or going back.
 */
package com.yy.myuko.shared.presentation.screen.cardredeem

sealed interface CardRedeemEffect {
    /**
     * Toast通知
     */
    data class ShowToast(
        val message: String,
        val succeed: Boolean,
    ) : CardRedeemEffect

    /**
     * 返回上一页
     */
    data object NavigateBack : CardRedeemEffect
}
