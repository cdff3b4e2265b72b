package com.yy.myuko.shared.presentation.screen.subscription

/**
 * 订阅追更页一次性事件。
 */
sealed interface SubscriptionEffect {
    /** 提示消息（Toast） */
    data class ShowMessage(val message: String) : SubscriptionEffect
}
