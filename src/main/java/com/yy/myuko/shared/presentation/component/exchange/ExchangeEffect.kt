/*
 * One-off exchange dialog events: a plain message, or success with server-provided text.
 */
package com.yy.myuko.shared.presentation.component.exchange

/**
 * 兑换弹窗的一次性事件。
 */
sealed interface ExchangeEffect {
    data class ShowMessage(val message: String) : ExchangeEffect

    /** 兑换成功；[message] 为服务端文案。 */
    data class ExchangeSuccess(val message: String) : ExchangeEffect
}
