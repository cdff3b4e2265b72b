package com.yy.myuko.shared.presentation.screen.coin

/**
 * 金币明细页一次性事件。
 */
sealed interface CoinDetailEffect {
    /** 提示消息（Toast） */
    data class ShowMessage(val message: String) : CoinDetailEffect
}
